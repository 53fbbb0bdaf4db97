package net;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import net.lorrivel.AppContext;
import net.lorrivel.RunningApps;

/**
 * The app's resident service.
 */
public class MemoryUsage extends Service {

    public static int getRunningAppCount() {
        return RunningApps.getRunningApps(AppContext.get()).size();
    }

    /** Runs the service's checks again. */
    public static void refresh(Context context) {
        context.startService(new Intent(context, MemoryUsage.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
