package com.dorvalor.plugin.core.util;

import android.content.Context;

/**
 * String reads and writes on a private SharedPreferences file. Writes commit synchronously; the
 * plugin writes from its background pool.
 */
public class PrefsUtils {

    public static String getString(Context context, String fileName, String key, String defValue) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void putString(Context context, String fileName, String key, String value) {
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }
}
