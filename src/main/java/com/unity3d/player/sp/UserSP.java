/*
 * Keeps two one-time flags in a private SharedPreferences file. Each flag reads true until its
 * setter writes false, so isFirstInstall and isFirstAuth report true on fresh app data and false
 * once setFirstInstal or setFirstAuth has run. No method in this class writes true back.
 */
package com.unity3d.player.sp;

import android.content.Context;
import android.content.SharedPreferences;

/**
* 用户相关的数据存储
**/
public class UserSP {

    /**
     * 存储文件名称
     */
    private static final String NAME = "UserSP";
    /**
     * 第一次安装app
     */
    private static final String FIRST_INSTAL = "FIRST_INSTAL";
    /**
     * 第一次授权
     */
    private static final String FIRST_AUTH = "FIRST_AUTH";

    private static SharedPreferences getInstance(Context context) {
        // Each call looks up the same named file, and MODE_PRIVATE keeps it to this app.
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * 应用第一次安装
     */
    public static void setFirstInstal(Context context) {
        SharedPreferences sp = getInstance(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(FIRST_INSTAL, false);
        // apply saves to disk in the background, but later reads in the same process see false at
        // once.
        editor.apply();
    }

    /**
     * 是否第一次安装
     */
    public static boolean isFirstInstall(Context context) {
        SharedPreferences sp = getInstance(context);
        // The default true answers for a missing key, which is the state before setFirstInstal has
        // ever run.
        return sp.getBoolean(FIRST_INSTAL, true);
    }

    /**
     * 授权开始
     */
    public static void setFirstAuth(Context context) {
        SharedPreferences sp = getInstance(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(FIRST_AUTH, false);
        editor.apply();
    }

    /**
     * 是否第一次授权
     */
    public static boolean isFirstAuth(Context context) {
        SharedPreferences sp = getInstance(context);
        return sp.getBoolean(FIRST_AUTH, true);
    }
}
