/*
 * Reads and writes one string key in the file held by a SharedPreferencesWrapper, in the same way
 * as the boolean variant.
 */
package com.valnono.credit.base.sharepre;

/**
 * A string under one key; the default until it is set.
 */
public class StringPreferences {

    private final SharedPreferencesWrapper wrapper;
    private final String key;
    private final String defaultValue;

    public StringPreferences(SharedPreferencesWrapper wrapper, String key, String defaultValue) {
        this.wrapper = wrapper;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public String get() {
        // A null default is allowed; get then returns null until set is called.
        return wrapper.preferences.getString(key, defaultValue);
    }

    public void set(String value) {
        wrapper.preferences.edit().putString(key, value).apply();
    }
}
