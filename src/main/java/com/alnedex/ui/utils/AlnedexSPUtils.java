/*
 * Wraps one private preferences file, alnedex_ui, with int and boolean getters and setters; each
 * call fetches the file again from the given context.
 */
package com.alnedex.ui.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static access to the UI library's one preferences file.
 */
public class AlnedexSPUtils {

    private static final String NAME = "alnedex_ui";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns defValue when the key is absent. A key stored with another type makes the platform
     * throw ClassCastException.
     */
    public static int getInt(Context context, String key, int defValue) {
        return getSp(context).getInt(key, defValue);
    }

    /**
     * apply updates the in-memory value at once and writes to disk in the background, so a getter
     * called right after sees the new value.
     */
    public static void putInt(Context context, String key, int value) {
        getSp(context).edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getSp(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getSp(context).edit().putBoolean(key, value).apply();
    }
}
