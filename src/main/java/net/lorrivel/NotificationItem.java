package net.lorrivel;

import android.content.Intent;

import java.util.List;

/**
 * A push notification: what it shows and opens, when it may show, and how it is tracked.
 * NotificationPoster checks and posts the items.
 */
public abstract class NotificationItem {

    /** The screen a notification leads to. */
    public enum NotificationCategory {
        BATTERY_SAVER, APP_MANAGER
    }

    /** Whether the device state calls for this notification now. */
    public abstract boolean shouldShow();

    /** The least time between two shows, in ms. */
    public abstract long getInterval();

    public abstract String getMessage();

    public abstract String getTitle();

    public abstract int getIconRes();

    /** The screen a tap on the notification opens. */
    public abstract Intent getIntent();

    public abstract NotificationCategory getCategory();

    /** The event tracked when the notification is posted. */
    public abstract String getTrackingName();

    public abstract int getNotificationId();

    public abstract boolean isEnabled();

    /** The most shows: in all when not repeating, in each week when repeating. */
    public abstract int getMaxShows();

    public abstract boolean isRepeating();

    /** The days of the week (Calendar.DAY_OF_WEEK values) on which it may show. */
    public abstract List<Integer> getTriggerDays();

    /** Among the items due at once, the one with the highest priority is posted. */
    public abstract int getPriority();
}
