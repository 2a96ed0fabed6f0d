/*
 * Wraps one private SharedPreferences file, dcn_sdk, that holds every SDK setting. Writes use
 * apply, and reads supply fixed defaults when a key is missing.
 */
package com.dorrevik.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * 说明：SDK的本地存储
 */
public final class PreferenceStore {
    private static final String PREFERENCE_NAME = "dcn_sdk";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply writes to disk asynchronously, but later reads in the same process already see the
        // new value.
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static void putString(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static void putInt(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    /**
     * 以JSON保存对象
     */
    public static void putObject(Context context, String key, Object value) {
        // Objects are stored as Gson JSON strings and can be read back with getString; nothing
        // here parses them.
        putString(context, key, new Gson().toJson(value));
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getPreferences(context).getBoolean(key, defValue);
    }

    /**
     * @return 没有保存时返回""
     */
    public static String getString(Context context, String key) {
        return getPreferences(context).getString(key, "");
    }

    /**
     * @return 没有保存时返回-1
     */
    public static int getInt(Context context, String key) {
        // -1 marks an unset key, so a stored -1 cannot be told apart from a missing one.
        return getPreferences(context).getInt(key, -1);
    }
}
