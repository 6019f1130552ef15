/*
 * Holds typed preference entries in one private SharedPreferences file named "init", created once
 * when this class is first loaded. Callers read and write each entry through its static field, and
 * clearLogin resets the login-related entries together.
 */
package com.valnono.credit.base.sharepre;

import android.content.Context;

import com.valnono.credit.base.app.MyApplication;

/**
 * sharepreference
 */
public class PreferencesConfig {

    /**
     * Every entry below shares this wrapper, so they all live in the same file. It is built from
     * MyApplication.getInstance() at class load, so that instance must already exist before any
     * entry is first touched.
     */
    private static final SharedPreferencesWrapper SHARED_PREFERENCES_INIT = new SharedPreferencesWrapper(
            MyApplication.getInstance(), "init", Context.MODE_PRIVATE);

    /**
     * token
     */
    public static final StringPreferences TOKEN = new StringPreferences(
            SHARED_PREFERENCES_INIT, "token", "");

    /**
     * 用户头像
     */
    public static final StringPreferences HEADIMG = new StringPreferences(
            SHARED_PREFERENCES_INIT, "headimg", "");

    /**
     * 用户姓名
     */
    public static final StringPreferences NICKNAME = new StringPreferences(
            SHARED_PREFERENCES_INIT, "nickname", "");

    /**
     * 用户查询次数
     */
    public static final StringPreferences REPORTCOUNT = new StringPreferences(
            SHARED_PREFERENCES_INIT, "reportcount", "0");

    /**
     * 是否为第一次的标示
     */
    public static final BooleanPreferences ISFIRST = new BooleanPreferences(
            SHARED_PREFERENCES_INIT, "isfirst", true);

    /**
     * Logged out: no token or profile, and the report count back at "0".
     */
    public static void clearLogin() {
        // ISFIRST is not reset here, so the first-run flag keeps its value across logout.
        TOKEN.set("");
        NICKNAME.set("");
        REPORTCOUNT.set("0");
        HEADIMG.set("");
    }
}
