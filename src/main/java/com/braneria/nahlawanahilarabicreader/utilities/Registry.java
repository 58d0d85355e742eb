package com.braneria.nahlawanahilarabicreader.utilities;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stored settings of the app in one SharedPreferences file. getValue returns the type of its
 * default, and the default when the key was never set.
 */
public class Registry {
    private static final String PREFS_NAME = "NahlaWaNahilRegistry";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void setValue(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static void setValue(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static String getValue(Context context, String key, String defaultValue) {
        return getPreferences(context).getString(key, defaultValue);
    }

    public static boolean getValue(Context context, String key, boolean defaultValue) {
        return getPreferences(context).getBoolean(key, defaultValue);
    }

    public static int getValue(Context context, String key, int defaultValue) {
        return getPreferences(context).getInt(key, defaultValue);
    }
}
