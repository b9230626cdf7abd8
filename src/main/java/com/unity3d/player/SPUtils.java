package com.unity3d.player;

import android.content.SharedPreferences;

import java.util.Map;

/**
 * Wrapper over one named SharedPreferences file opened with mode 0 (MODE_PRIVATE).
 * Utils.getContext() must return a context before the first construction.
 */
public class SPUtils {
    private SharedPreferences.Editor editor;
    private SharedPreferences sp;

    public SPUtils(String str) {
        SharedPreferences sharedPreferences = Utils.getContext().getSharedPreferences(str, 0);
        this.sp = sharedPreferences;
        // One editor is kept for the object's lifetime. Each put applies at once, so reads through
        // sp see the value immediately while the disk write happens asynchronously.
        this.editor = sharedPreferences.edit();
        this.editor.apply();
    }

    public void put(String str, String str2) {
        this.editor.putString(str, str2).apply();
    }

    public String getString(String str) {
        return getString(str, "");
    }

    public String getString(String str, String str2) {
        return this.sp.getString(str, str2);
    }

    public void put(String str, int i) {
        this.editor.putInt(str, i).apply();
    }

    /**
     * The one-argument getters default to -1, -1L, -1.0f, false or "". A stored value equal to the
     * default cannot be told apart from a missing key; use contains for that.
     */
    public int getInt(String str) {
        return getInt(str, -1);
    }

    public int getInt(String str, int i) {
        return this.sp.getInt(str, i);
    }

    public void put(String str, long j) {
        this.editor.putLong(str, j).apply();
    }

    public long getLong(String str) {
        return getLong(str, -1L);
    }

    public long getLong(String str, long j) {
        return this.sp.getLong(str, j);
    }

    public void put(String str, float f) {
        this.editor.putFloat(str, f).apply();
    }

    public float getFloat(String str) {
        return getFloat(str, -1.0f);
    }

    public float getFloat(String str, float f) {
        return this.sp.getFloat(str, f);
    }

    public void put(String str, boolean z) {
        this.editor.putBoolean(str, z).apply();
    }

    public boolean getBoolean(String str) {
        return getBoolean(str, false);
    }

    public boolean getBoolean(String str, boolean z) {
        return this.sp.getBoolean(str, z);
    }

    public Map<String, ?> getAll() {
        return this.sp.getAll();
    }

    public void remove(String str) {
        this.editor.remove(str).apply();
    }

    public boolean contains(String str) {
        return this.sp.contains(str);
    }

    /**
     * Removes every key in this file, including keys written by other code.
     */
    public void clear() {
        this.editor.clear().apply();
    }
}
