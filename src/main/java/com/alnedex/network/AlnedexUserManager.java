package com.alnedex.network;

import android.content.Context;
import android.content.SharedPreferences;

import com.alnedex.network.http.AlnedexHttp;
import com.alnedex.network.resp.AlnedexUser;
import com.google.gson.Gson;

/**
 * Keeps the logged-in user. It is stored as JSON in SharedPreferences, so it survives a restart,
 * and read back on first use.
 */
public class AlnedexUserManager {

    private static final String PREFS = "alnedex_user";
    private static final String KEY_USER = "user";

    private static AlnedexUser user;

    public static synchronized void saveUser(AlnedexUser user) {
        AlnedexUserManager.user = user;
        saveUser();
    }

    public static synchronized void saveUser() {
        prefs().edit().putString(KEY_USER, new Gson().toJson(user)).apply();
    }

    public static synchronized AlnedexUser.User getUser() {
        if (user == null) {
            user = new Gson().fromJson(prefs().getString(KEY_USER, "null"), AlnedexUser.class);
        }
        return user == null ? null : user.getUser();
    }

    private static SharedPreferences prefs() {
        return AlnedexHttp.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
