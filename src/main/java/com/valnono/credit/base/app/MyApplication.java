package com.valnono.credit.base.app;

import com.valnono.app.ModelApp;

/**
 * The application named in the manifest. ModelApp sets the shared context on create.
 */
public class MyApplication extends ModelApp {

    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
    }
}
