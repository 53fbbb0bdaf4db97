/*
 * Posts tasks to the main thread after a delay through one shared Handler; cancel drops a task's
 * pending runs, matched by the same Runnable instance.
 */
package net.lorrivel;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs scheduled work on the main thread.
 */
public class MainScheduler {
    private static final MainScheduler INSTANCE = new MainScheduler();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static MainScheduler getInstance() {
        return INSTANCE;
    }

    void schedule(Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }

    void cancel(Runnable task) {
        handler.removeCallbacks(task);
    }
}
