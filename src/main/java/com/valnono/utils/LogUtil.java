/*
 * Logs only while the static isDebug flag is true. Untagged messages go through the Logger
 * library. The tagged i overload goes straight to android.util.Log.
 */
package com.valnono.utils;

import android.util.Log;

import com.orhanobut.logger.Logger;

/**
 * 日志辅助类
 */
public class LogUtil {
    /**
     * Defaults to false, so nothing is logged until some code sets it to true.
     */
    public static boolean isDebug;// 是否需要打印日志

    public static void v(String msg) {
        if (isDebug) {
            Logger.v(msg);
        }
    }

    public static void i(String msg) {
        if (isDebug) {
            Logger.i(msg);
        }
    }


    public static void i(String tag, String msg) {
        if (isDebug) {
            Log.i(tag, msg);
        }
    }

    public static void e(String msg) {
        if (isDebug) {
            Logger.e(msg);
        }
    }


    public static void w(String msg) {
        if (isDebug) {
            Logger.w(msg);
        }
    }

}
