package com.valnono.app;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application context for the helper modules, which have no context of their own.
 */
public class ModelApp extends Application {

    public static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
    }
}
