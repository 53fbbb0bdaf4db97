package net.lorrivel;

import android.text.TextUtils;
import android.util.Log;

/**
 * The debug log: joins its values with spaces and writes them to the Android log.
 */
public class DebugLog {
    private static final String TAG = "DebugLog";

    public static void log(Object... values) {
        Log.d(TAG, TextUtils.join(" ", values));
    }
}
