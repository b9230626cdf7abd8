package com.unity3d.player;

import android.content.Context;

/**
 * Keeps the context that MyActivity hands over, for code such as SPUtils that has none of its own.
 */
public class Utils {
    private static Context context;

    public static void init(Context context) {
        Utils.context = context;
    }

    public static Context getContext() {
        return context;
    }
}
