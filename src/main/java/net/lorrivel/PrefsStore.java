/*
 * Keeps booleans and longs in its own private SharedPreferences file, opened on each call; the
 * notification poster's counts and times are kept here.
 */
package net.lorrivel;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app-state store: switches and times the app keeps between runs.
 */
public class PrefsStore {
    private static final String FILE = "app_state";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        // Saved with apply: the new value reads back at once while the file is written in the
        // background.
        prefs(context).edit().putLong(key, value).apply();
    }
}
