package com.valnono.credit.base.utils;

import com.valnono.credit.base.app.MyApplication;

import java.io.File;

public class CacheUtil {

    /**
     * The folder of OkHttp's disk cache, inside the app's cache folder; empty before the app has
     * started.
     */
    public static String getSaveDirPath() {
        if (MyApplication.getInstance() == null) return "";
        return new File(MyApplication.getInstance().getCacheDir(), "http").getAbsolutePath();
    }
}
