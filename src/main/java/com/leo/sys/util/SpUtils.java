/*
 * Stores and reads simple values in one private SharedPreferences file named after the app's
 * package, reached through AppContextHolder.context. putValue writes a value and commits it
 * synchronously. The getters fall back to 0, the given default or false when a key is missing.
 */
package com.leo.sys.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.leo.sys.app.AppContextHolder;

/**
 * 利用sharedPrefrence来存放数据
 */
public class SpUtils {
    public static void putValue(String key, Object value) {
        SharedPreferences pref = AppContextHolder.context.getSharedPreferences(AppContextHolder.context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // A value of any other type, or null, writes nothing, but commit still runs.
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        }
        // commit writes to disk before returning, so a read made right afterwards sees the new
        // value.
        editor.commit();
    }

    /**
     * A missing key reads as 0, so a stored 0 and an absent key cannot be told apart.
     */
    public static Integer getInt(String key) {
        int ret = 0;
        SharedPreferences pref = AppContextHolder.context.getSharedPreferences(AppContextHolder.context.getPackageName(), Context.MODE_PRIVATE);
        if (pref != null) {
            ret = pref.getInt(key, 0);
        }
        return ret;
    }

    public static String getString(String key) {
        return getStringOrDefault(key, "");
    }

    /**
     * The initial "" is kept only if pref is null; otherwise a missing key returns defaultValue,
     * which may itself be null.
     */
    public static String getStringOrDefault(String key, String defaultValue) {
        String ret = "";
        SharedPreferences pref = AppContextHolder.context.getSharedPreferences(AppContextHolder.context.getPackageName(), Context.MODE_PRIVATE);
        if (pref != null) {
            ret = pref.getString(key, defaultValue);
        }
        return ret;
    }

    public static boolean getBoolean(String key) {
        boolean ret = false;
        SharedPreferences pref = AppContextHolder.context.getSharedPreferences(AppContextHolder.context.getPackageName(), Context.MODE_PRIVATE);
        if (pref != null) {
            ret = pref.getBoolean(key, false);
        }
        return ret;
    }

}
