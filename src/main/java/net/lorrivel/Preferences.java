/*
 * Wraps one private SharedPreferences file named by FILE: every getter returns the given default
 * when the key is unset, and every put saves with apply.
 */
package net.lorrivel;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The settings store. The forms without a Context use the application's, so both forms of a key
 * read and write the same file.
 */
public class Preferences {
    /**
     * PrefsStore uses another file, so the same key in both stores stays separate.
     */
    private static final String FILE = "preferences";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        // apply changes the in-memory value at once and writes the file in the background, so a
        // read right after sees the new value.
        prefs(context).edit().putInt(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return getInt(AppContext.get(), key, defValue);
    }

    public static void putInt(String key, int value) {
        putInt(AppContext.get(), key, value);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs(AppContext.get()).getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs(AppContext.get()).edit().putBoolean(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return prefs(AppContext.get()).getString(key, defValue);
    }
}
