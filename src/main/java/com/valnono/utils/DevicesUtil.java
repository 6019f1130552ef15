/*
 * Screen and thread helpers: rewrites the density for a 360 dp design width, checks for the main
 * thread, and converts sizes. getScreenWidth and dpToPx read ModelApp.sContext, so they need the
 * application to have been created first.
 */
package com.valnono.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.valnono.app.ModelApp;

public class DevicesUtil {

    /**
     * Scales the app's and the screen's density so that the screen is 360 dp wide.
     */
    public static void setCustomDensity(Activity activity, Application application) {
        DisplayMetrics appMetrics = application.getResources().getDisplayMetrics();
        // For example, a screen 1080 px wide gives a density of 3.0 and a densityDpi of 160 × 3 =
        // 480.
        float targetDensity = appMetrics.widthPixels / 360f;
        // Keeps the user's font scale, because scaledDensity keeps its old ratio to density.
        float targetScaledDensity = targetDensity * (appMetrics.scaledDensity / appMetrics.density);
        int targetDpi = (int) (DisplayMetrics.DENSITY_DEFAULT * targetDensity);
        // The application's metrics and the activity's metrics both get the same three values.
        for (DisplayMetrics metrics : new DisplayMetrics[]{appMetrics, activity.getResources().getDisplayMetrics()}) {
            metrics.density = targetDensity;
            metrics.scaledDensity = targetScaledDensity;
            metrics.densityDpi = targetDpi;
        }
    }

    /**
     * True on the main thread.
     */
    public static boolean chcekThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static int getScreenWidth() {
        return ModelApp.sContext.getResources().getDisplayMetrics().widthPixels;
    }

    public static float dpToPx(float dp) {
        return dp * ModelApp.sContext.getResources().getDisplayMetrics().density;
    }
}
