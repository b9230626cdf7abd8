/*
 * Setters write through a single shared editor and apply each change asynchronously. Getters read
 * directly from the preferences, and their one-argument forms default to "" for strings, -1 for
 * numbers and false for booleans.
 */
package com.unity3d.player;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * Wrapper over one named SharedPreferences file opened with MODE_PRIVATE.
 * Utils.getContext() must return a context before the first construction.
 */
public class SPUtils {
    /**
     * Created once in the constructor and reused by every setter.
     */
    private SharedPreferences.Editor editor;
    private SharedPreferences sp;

    public SPUtils(String name) {
        this.sp = Utils.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
        this.editor = this.sp.edit();
        // Applying a fresh editor writes no changes.
        this.editor.apply();
    }

    public void put(String key, String value) {
        this.editor.putString(key, value).apply();
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return this.sp.getString(key, defaultValue);
    }

    public void put(String key, int value) {
        this.editor.putInt(key, value).apply();
    }

    public int getInt(String key) {
        // A stored -1 cannot be told apart from a missing key here; use contains to check.
        return getInt(key, -1);
    }

    public int getInt(String key, int defaultValue) {
        return this.sp.getInt(key, defaultValue);
    }

    public void put(String key, long value) {
        this.editor.putLong(key, value).apply();
    }

    public long getLong(String key) {
        return getLong(key, -1L);
    }

    public long getLong(String key, long defaultValue) {
        return this.sp.getLong(key, defaultValue);
    }

    public void put(String key, float value) {
        this.editor.putFloat(key, value).apply();
    }

    public float getFloat(String key) {
        return getFloat(key, -1.0f);
    }

    public float getFloat(String key, float defaultValue) {
        return this.sp.getFloat(key, defaultValue);
    }

    public void put(String key, boolean value) {
        this.editor.putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return this.sp.getBoolean(key, defaultValue);
    }

    public Map<String, ?> getAll() {
        return this.sp.getAll();
    }

    public void remove(String key) {
        // Removes only this key; clear removes every key in the file.
        this.editor.remove(key).apply();
    }

    public boolean contains(String key) {
        return this.sp.contains(key);
    }

    public void clear() {
        this.editor.clear().apply();
    }
}
