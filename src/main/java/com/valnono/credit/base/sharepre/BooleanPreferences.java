/*
 * Reads and writes one boolean key in the file held by a SharedPreferencesWrapper, through its
 * package-visible preferences field.
 */
package com.valnono.credit.base.sharepre;

/**
 * A boolean under one key; the default until it is set.
 */
public class BooleanPreferences {

    private final SharedPreferencesWrapper wrapper;
    private final String key;
    private final boolean defaultValue;

    public BooleanPreferences(SharedPreferencesWrapper wrapper, String key, boolean defaultValue) {
        this.wrapper = wrapper;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public boolean get() {
        return wrapper.preferences.getBoolean(key, defaultValue);
    }

    public void set(boolean value) {
        // apply writes to disk in the background, but a get right after it already sees the new
        // value.
        wrapper.preferences.edit().putBoolean(key, value).apply();
    }
}
