package net.lorrivel;

import android.content.Context;

/**
 * Holds the application Context, set once by the application class.
 */
public class AppContext {
    private static Context context;

    public static void set(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static Context get() {
        return context;
    }
}
