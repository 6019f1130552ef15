package com.valnono.statusbar;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import com.valnono.utils.RomUtil;

/**
 * Dark or light status bar text. The vendor systems and Android 6+ all take the light-status-bar
 * flag here; older systems can't change it.
 */
public class StatusBarFontHelper {

    public static final int OTHER = 0;
    public static final int MIUI = 1;
    public static final int FLYME = 2;
    public static final int ANDROID_M = 3;

    /**
     * Picks the mode for this phone, applies it and returns it.
     */
    public static int setStatusBarMode(Activity activity, boolean isDarkFont) {
        int type = Build.VERSION.SDK_INT < Build.VERSION_CODES.M ? OTHER
                : RomUtil.isMiui() ? MIUI : RomUtil.isFlyme() ? FLYME : ANDROID_M;
        setStatusBarMode(activity, type, isDarkFont);
        return type;
    }

    public static void setStatusBarMode(Activity activity, int type, boolean isDarkFont) {
        if (type == OTHER) return;
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(isDarkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
