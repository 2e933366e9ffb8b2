/*
 * Wraps one private SharedPreferences file: each call fetches it through the application context,
 * so a passed Activity is not held, and writes use apply, which updates memory at once and writes
 * to disk in the background. All value types share one key space, so reading a key with a getter
 * of another type throws ClassCastException.
 */
package com.caldemex.baselibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * The app's settings store: one preferences file shared by every caller.
 */
public final class SharedPreferencesUtils {

    private static final String FILE_NAME = "mall_preferences";

    private SharedPreferencesUtils() {
    }

    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void setString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    /**
     * Returns null when nothing is stored under the key.
     */
    public static String getString(Context context, String key) {
        return sp(context).getString(key, null);
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void setInteger(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static int getInteger(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    public static void setStringSet(Context context, String key, Set<String> value) {
        // Stores a copy, so later changes to the caller's set are not written through; a null set
        // throws here in the HashSet constructor.
        sp(context).edit().putStringSet(key, new HashSet<>(value)).apply();
    }

    /**
     * Hands out a HashSet copy (callers cast to HashSet), never the preferences' own set.
     */
    public static Set<String> getStringSet(Context context, String key, Set<String> defValue) {
        Set<String> stored = sp(context).getStringSet(key, null);
        if (stored == null) {
            // defValue is handed back as given, not copied, unlike a stored set.
            return defValue;
        }
        // The set SharedPreferences returns must not be modified, so callers get a separate copy
        // they may change.
        return new HashSet<>(stored);
    }
}
