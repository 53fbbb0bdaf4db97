package net.lorrivel;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;

/**
 * Event tracking: each event, with its value or source, is written to the Android log.
 */
public class Analytics {
    private static final String TAG = "Analytics";

    public static void logEvent(String event) {
        Log.i(TAG, event);
    }

    public static void trackValue(String event, String value) {
        Log.i(TAG, event + " value=" + value);
    }

    public static void logPageEvent(String event, String source) {
        Log.i(TAG, event + " source=" + source);
    }

    public static void trackExit(Activity activity) {
        Log.i(TAG, "Exit_" + activity.getClass().getSimpleName());
    }

    /** The result page skips its header animation when the config says so. */
    public static boolean isResultAnimationDisabled() {
        return ConfigManager.getInstance().getSettings().isResultAnimationDisabled();
    }

    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
