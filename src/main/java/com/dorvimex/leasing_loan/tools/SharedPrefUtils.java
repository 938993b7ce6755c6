/*
 * Static wrappers over the app's default SharedPreferences: each setter opens an editor, writes
 * one key and commits synchronously, returning whether the write was stored, and each getter
 * returns a fixed default when the key is missing.
 */
package com.dorvimex.leasing_loan.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class SharedPrefUtils {

    /**
     * Private so the class cannot be instantiated; all members are static.
     */
    private SharedPrefUtils() {

    }

    public static SharedPreferences getSharedPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean setFloat(Context context, String key, final float value) {
        final SharedPreferences.Editor editor = SharedPrefUtils
                .getSharedPreferences(context).edit();
        editor.putFloat(key, value);
        // commit blocks until the write finishes, and its result is the only signal that the write
        // failed.
        return editor.commit();
    }

    public static float getFloat(Context context, String key) {
        // A missing key returns 0, the same value as a stored zero.
        return SharedPrefUtils.getSharedPreferences(context).getFloat(key, 0);
    }

    public static boolean setString(Context context, String key, String value) {
        final SharedPreferences.Editor editor = SharedPrefUtils
                .getSharedPreferences(context).edit();
        editor.putString(key, value);
        return editor.commit();
    }

    public static String getString(Context context, String key) {
        // A missing key returns an empty string.
        return SharedPrefUtils.getSharedPreferences(context).getString(key, "");
    }

    public static boolean setBoolean(Context context, String key, boolean value) {
        final SharedPreferences.Editor editor = SharedPrefUtils
                .getSharedPreferences(context).edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }

    public static boolean getBoolean(Context context, String key) {
        // A missing key reads as false.
        return SharedPrefUtils.getSharedPreferences(context).getBoolean(key, false);
    }

    /**
     * Removes every key in the default preferences, including those other screens read, such as
     * the saved language; the commit result is discarded.
     */
    public static void clear(Context context) {
        final SharedPreferences.Editor editor = SharedPrefUtils
                .getSharedPreferences(context).edit();
        editor.clear();
        editor.commit();
    }

    public static boolean setInt(Context context, String key, int value) {
        final SharedPreferences.Editor editor = SharedPrefUtils.getSharedPreferences(context).edit();
        editor.putInt(key, value);
        return editor.commit();
    }

    public static int getInt(Context context, String key) {
        return SharedPrefUtils.getSharedPreferences(context).getInt(key, 0);
    }

    public static boolean setLong(Context context, String key, long value) {
        final SharedPreferences.Editor editor = SharedPrefUtils.getSharedPreferences(context).edit();
        editor.putLong(key, value);
        return editor.commit();
    }

    public static long getLong(Context context, String key) {
        return SharedPrefUtils.getSharedPreferences(context).getLong(key, 0);
    }
}
