/*
 * Routes app launch. On first run it clears the ISFIRST flag and opens GuideActivity; otherwise it
 * opens MainActivity. In both cases the splash screen finishes. The flag is cleared before the
 * guide starts, so later launches go straight to the main screen.
 */
package com.valnono.credit.main;

import android.content.Intent;

import com.valnono.credit.base.sharepre.PreferencesConfig;
import com.valnono.credit.base.ui.BaseActivity;
import com.valnono.utils.StatusBarUtil;

public class SplashActivity extends BaseActivity {
    @Override
    protected int getContentViewLayoutID() {
        return 0;
    }

    @Override
    protected void initFullScreen() {
        super.initFullScreen();
        StatusBarUtil.setTransparent(mContext);
        StatusBarUtil.hideVirtualKey(mContext);
    }

    @Override
    protected void init() {
        enterToNextActivity();
    }

    private void enterToNextActivity() {
        if (PreferencesConfig.ISFIRST.get()) {
            PreferencesConfig.ISFIRST.set(false);
            startActivity(new Intent(this, GuideActivity.class));
            finish();
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }
}
