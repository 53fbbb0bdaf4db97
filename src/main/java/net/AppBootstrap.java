package net;

import android.content.Context;
import android.content.Intent;

/**
 * Start-up of the app's background part: the MemoryUsage service.
 */
public class AppBootstrap {
    public static void init(Context context) {
        context.startService(new Intent(context, MemoryUsage.class));
    }
}
