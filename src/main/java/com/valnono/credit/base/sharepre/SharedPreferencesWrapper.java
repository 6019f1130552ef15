package com.valnono.credit.base.sharepre;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One preferences file, opened by name and mode.
 */
public class SharedPreferencesWrapper {

    final SharedPreferences preferences;

    public SharedPreferencesWrapper(Context context, String name, int mode) {
        preferences = context.getSharedPreferences(name, mode);
    }
}
