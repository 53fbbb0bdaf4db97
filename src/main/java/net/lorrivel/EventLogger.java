package net.lorrivel;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * The second event tracker: events, values, states and timed events, written to the Android log.
 */
public class EventLogger {
    private static final String TAG = "EventLogger";
    private static final Map<String, Long> BEGUN = new HashMap<>();

    public static void logEvent(String event, String value) {
        Log.i(TAG, event + " value=" + value);
    }

    public static void logEvent(String event, String key, String value) {
        Log.i(TAG, event + " " + key + "=" + value);
    }

    public static void logEventValue(String event, String value, Long number) {
        Log.i(TAG, event + " value=" + value + " number=" + number);
    }

    public static void logActive(String event, String key, String value, String extra) {
        Log.i(TAG, event + " " + key + "=" + value + " " + extra);
    }

    public static void logState(Context context, String state, String value) {
        Log.i(TAG, state + " state=" + value);
    }

    public static void beginEvent(String event) {
        synchronized (BEGUN) {
            BEGUN.put(event, SystemClock.elapsedRealtime());
        }
        Log.i(TAG, event + " begin");
    }

    /** Ends a timed event with its duration; one that was never begun is logged with none. */
    public static void endEvent(String event) {
        Long start;
        synchronized (BEGUN) {
            start = BEGUN.remove(event);
        }
        Log.i(TAG, event + " end" + (start == null ? "" : " ms=" + (SystemClock.elapsedRealtime() - start)));
    }
}
