package com.fenlalor.princess.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value settings in one preferences file. GlobalApp calls init once with the
 * application context; every read and save after that goes through the static methods.
 */
public class SharedPref {
    private static final String PREF_NAME = "princess_pref";
    private static SharedPreferences preferences;

    /** Set when the consent form says the privacy options must be offered in Settings. */
    public static boolean isShowPolicychange = false;

    public static void init(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static String readString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public static void saveString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public static boolean readBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public static void saveBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public static int readInteger(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public static void saveInteger(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public static long readLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public static void saveLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }
}
