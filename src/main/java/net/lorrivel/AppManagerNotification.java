/*
 * Decides when to remind the user about the app manager and supplies that notification's text,
 * icon, tap target and scheduling values, each read from ConfigManager rules at call time.
 * shouldShow passes only when tracking is enabled and at least the configured idle days have
 * passed since the time stored under "am_last_use_time". A missing stored time reads as 0, so the
 * elapsed time is the whole clock value. Tapping opens AppManagerActivity with source "Push". The
 * schedule array gives the interval in days at index 0 and the show limit at index 1.
 */
package net.lorrivel;

import android.content.Intent;

import cacheclean.booster.free.mobilephone.R;

import java.util.List;

import net.zee.rs.AppManagerActivity;

public class AppManagerNotification extends NotificationItem {
    /**
     * Set by shouldShow to the clock reading used in its check; it stays 0 until the first call.
     */
    long currentTime;

    @Override
    public boolean shouldShow() {
        boolean enabled = ConfigManager.getInstance().getSettings().isTrackingEnabled();
        // Idle days turned into milliseconds: 3 days gives 3 × 86,400,000 = 259,200,000.
        long threshold = ConfigManager.getInstance().getConfig().getRules().getIdleDaysThreshold() * 24 * 60 * 60 * 1000;
        currentTime = System.currentTimeMillis();
        long lastOpTime = PrefsStore.getLong(AppContext.get(), "am_last_use_time", 0L);
        return enabled && currentTime - lastOpTime >= threshold;
    }

    @Override
    public long getInterval() {
        // The 24L literal makes the product long; an index-0 value of 2 days gives 172,800,000 ms.
        return ConfigManager.getInstance().getConfig().getRules().getAppManagerSchedule()[0] * 24L * 60 * 60 * 1000;
    }

    @Override
    public String getMessage() {
        return AppContext.get().getResources().getString(R.string.cr);
    }

    @Override
    public String getTitle() {
        return AppContext.get().getString(R.string.fg);
    }

    @Override
    public int getIconRes() {
        return R.drawable.nv;
    }

    @Override
    public Intent getIntent() {
        return new Intent(AppContext.get(),
                AppManagerActivity.class).putExtra("source", "Push");
    }

    @Override
    public int getPriority() {
        return ConfigManager.getInstance().getConfig().getRules().getAppManagerPriority();
    }

    @Override
    public NotificationCategory getCategory() {
        return NotificationItem.NotificationCategory.APP_MANAGER;
    }

    @Override
    public String getTrackingName() {
        return "Click_Notification_App_Manager_19";
    }

    @Override
    public int getNotificationId() {
        return 19;
    }

    @Override
    public boolean isEnabled() {
        return ConfigManager.getInstance().getConfig().getRules().isIdleEnabled();
    }

    @Override
    public int getMaxShows() {
        return ConfigManager.getInstance().getConfig().getRules().getAppManagerSchedule()[1];
    }

    @Override
    public boolean isRepeating() {
        // Only repeat mode 1 counts as repeating; any other configured value does not.
        return ConfigManager.getInstance().getConfig().getRules().getAppManagerRepeatMode() == 1;
    }

    @Override
    public List<Integer> getTriggerDays() {
        return ConfigManager.getInstance().getConfig().getRules().getAppManagerTriggerDays();
    }
}
