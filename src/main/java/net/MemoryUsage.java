/*
 * Runs as a sticky started service. On each start command it shows the floating ball if asked or
 * enabled, shows or cancels the resident notification from the saved preference, and posts any due
 * push notification. Unset preferences fall back to ConfigManager's switch defaults. Between
 * onCreate and onDestroy it listens on the app's event bus, so a NotificationSwitchEvent updates
 * the resident notification without a new start command; refresh only sends another start command
 * to rerun the checks.
 */
package net;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import cacheclean.booster.free.mobilephone.R;
import net.lorrivel.AppContext;
import net.lorrivel.ConfigManager;
import net.lorrivel.FloatingBallManager;
import net.lorrivel.EventBusManager;
import net.lorrivel.MemoryStatus;
import net.lorrivel.NotificationPoster;
import net.lorrivel.NotificationSwitchEvent;
import net.lorrivel.PrefsStore;
import net.lorrivel.RunningApps;

/**
 * The app's resident service. Each start shows the floating ball when it is on (or when the start
 * asks for it with ACTION_OPEN_FLOATING_BALL) and, while "SHOW_NOTIFICATION_BAR" is on, the
 * resident notification with the memory in use, and posts the push notification that is due;
 * the notification-bar toggle of Settings turns the resident notification on and off at once.
 */
public class MemoryUsage extends Service {
    public static final String ACTION_OPEN_FLOATING_BALL = "ACTION_OPEN_FLOATING_BALL";
    /**
     * Package-visible so that the same id is used to post and to cancel the one resident
     * notification; posting again with it replaces the earlier one.
     */
    static final int RESIDENT_NOTIFICATION_ID = 1;
    private static final String RESIDENT_CHANNEL = "resident";

    public static int getRunningAppCount() {
        // Relies on AppContext having been set by the application class before this is called.
        return RunningApps.getRunningApps(AppContext.get()).size();
    }

    /** Runs the service's checks again. */
    public static void refresh(Context context) {
        context.startService(new Intent(context, MemoryUsage.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered here and unregistered in onDestroy, so events arrive only while the service
        // exists.
        EventBusManager.getInstance().register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ConfigManager.SwitchConfig switchConfig = ConfigManager.getInstance().getSwitchConfig();
        // The intent can be null when the system restarts this sticky service, hence the check
        // before its action is read.
        if ((intent != null && ACTION_OPEN_FLOATING_BALL.equals(intent.getAction()))
                || PrefsStore.getBoolean(this, "floating_ball_enabled", switchConfig.isFloatingBallOnByDefault())) {
            FloatingBallManager.getInstance().show();
        }
        showResidentNotification(PrefsStore.getBoolean(this, "SHOW_NOTIFICATION_BAR",
                switchConfig.isNotificationBarOnByDefault()));
        NotificationPoster.postDue(this);
        // START_STICKY asks the system to recreate the service after it is killed, which reruns
        // these checks with a null intent.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        EventBusManager.getInstance().unregister(this);
        super.onDestroy();
    }

    /** Settings' resident notification-bar toggle (which 2) shows or removes the notification. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotificationSwitch(NotificationSwitchEvent event) {
        if (event.which == 2) {
            showResidentNotification(event.enabled);
        }
    }

    private void showResidentNotification(boolean show) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (!show) {
            manager.cancel(RESIDENT_NOTIFICATION_ID);
            return;
        }
        // From Android 8.0 a notification whose channel does not exist is not shown; creating the
        // channel again with the same id is harmless, so it is done on every call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(RESIDENT_CHANNEL,
                    getString(R.string.resident_channel), NotificationManager.IMPORTANCE_LOW));
        }
        PendingIntent open = PendingIntent.getActivity(this, 0, new Intent(this, HostActivity.class),
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
        Notification notification = new NotificationCompat.Builder(this, RESIDENT_CHANNEL)
                .setSmallIcon(R.drawable.resident_icon)
                .setContentTitle(getString(R.string.resident_title, MemoryStatus.getInstance().getPercent()))
                .setContentText(getString(R.string.resident_text, getRunningAppCount()))
                .setContentIntent(open)
                .setOngoing(true)
                .build();
        manager.notify(RESIDENT_NOTIFICATION_ID, notification);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes the service start-only, so binding to it yields no interface.
        return null;
    }
}
