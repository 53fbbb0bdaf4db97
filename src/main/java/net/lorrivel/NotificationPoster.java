package net.lorrivel;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import cacheclean.booster.free.mobilephone.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Creates the push notifications and posts the one that is due, run by the MemoryUsage service.
 * An item is due when it is enabled, today is one of its trigger days, it has been shown fewer
 * than getMaxShows times (in all, or in this week when it repeats), its interval has passed since
 * it was last shown and its condition holds. Of the due items, only the one with the highest
 * priority is posted. Nothing is posted while the Settings notice toggle is off.
 */
public class NotificationPoster {
    private static final String CHANNEL_ID = "push";

    public static void postDue(Context context) {
        postDue(context, System.currentTimeMillis());
    }

    /** The check at the given time, in ms. */
    static void postDue(Context context, long now) {
        // "isNoticeOpen": 0 is on, 1 is off.
        if (Preferences.getInt(context, "isNoticeOpen", 0) != 0) {
            return;
        }
        List<NotificationItem> items = new ArrayList<>();
        items.add(new MemoryNotification());
        items.add(new LowBatteryNotification());
        items.add(new AppManagerNotification());
        Collections.sort(items, new Comparator<NotificationItem>() {
            @Override
            public int compare(NotificationItem a, NotificationItem b) {
                return Integer.compare(b.getPriority(), a.getPriority());
            }
        });
        for (NotificationItem item : items) {
            if (isDue(context, item, now)) {
                post(context, item, now);
                return;
            }
        }
    }

    private static boolean isDue(Context context, NotificationItem item, long now) {
        int id = item.getNotificationId();
        if (!item.isEnabled()) {
            return false;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now);
        if (!item.getTriggerDays().contains(calendar.get(Calendar.DAY_OF_WEEK))) {
            return false;
        }
        if (shows(context, item, now) >= item.getMaxShows()) {
            return false;
        }
        if (now - PrefsStore.getLong(context, "push_last_time_" + id, 0L) < item.getInterval()) {
            return false;
        }
        // Last, as it reads the device state that the message may show.
        return item.shouldShow();
    }

    /** The shows counted so far; a repeating item counts those of the current week only. */
    private static long shows(Context context, NotificationItem item, long now) {
        int id = item.getNotificationId();
        if (item.isRepeating() && PrefsStore.getLong(context, "push_week_" + id, 0L) != weekStart(now)) {
            return 0;
        }
        return PrefsStore.getLong(context, "push_count_" + id, 0L);
    }

    private static long weekStart(long now) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now);
        int daysBack = (calendar.get(Calendar.DAY_OF_WEEK) - calendar.getFirstDayOfWeek() + 7) % 7;
        calendar.add(Calendar.DAY_OF_MONTH, -daysBack);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    private static void post(Context context, NotificationItem item, long now) {
        int id = item.getNotificationId();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.push_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = item.getIntent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT
                | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(item.getIconRes())
                .setContentTitle(item.getTitle())
                .setContentText(item.getMessage())
                .setContentIntent(PendingIntent.getActivity(context, id, intent, flags))
                .setAutoCancel(true);
        manager.notify(id, builder.build());

        PrefsStore.putLong(context, "push_count_" + id, shows(context, item, now) + 1);
        PrefsStore.putLong(context, "push_week_" + id, weekStart(now));
        PrefsStore.putLong(context, "push_last_time_" + id, now);
        Analytics.logEvent(item.getTrackingName());
    }
}
