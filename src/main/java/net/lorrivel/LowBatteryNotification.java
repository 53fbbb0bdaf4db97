/*
 * Condition notification shown when the battery percent is at or below the configured threshold
 * and at least the configured number of apps are running. shouldShow stores the app count and
 * battery level in fields, and getMessage formats that stored count. getMessage therefore reflects
 * the last shouldShow call. Interval, show limit, repeat mode, trigger days and priority come from
 * the battery rules.
 */
package net.lorrivel;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import cacheclean.booster.free.mobilephone.R;

import java.util.List;

import net.MemoryUsage;

public class LowBatteryNotification extends ConditionNotification {
    /**
     * Filled only by shouldShow; before the first call, appCount is 0.
     */
    private float batteryLevel;
    private int appCount;

    @Override
    public boolean shouldShow() {
        appCount = MemoryUsage.getRunningAppCount();
        batteryLevel = getBatteryPercent();
        return batteryLevel <= ConfigManager.getInstance().getConfig().getRules().getBatteryThreshold()
                && appCount >= ConfigManager.getInstance().getConfig().getRules().getMinAppCount();
    }

    @Override
    public long getInterval() {
        return ConfigManager.getInstance().getConfig().getRules().getBatterySchedule()[0] * 24L * 60 * 60 * 1000;
    }

    @Override
    public String getMessage() {
        return AppContext.get().getString(R.string.e3, appCount);
    }

    @Override
    public String getTrackingName() {
        return "Notification_Background_Apps_13";
    }

    @Override
    public int getNotificationId() {
        return 13;
    }

    @Override
    public boolean isEnabled() {
        return ConfigManager.getInstance().getConfig().getRules().isBatteryPushEnabled();
    }

    @Override
    public int getMaxShows() {
        return ConfigManager.getInstance().getConfig().getRules().getBatterySchedule()[1];
    }

    @Override
    public boolean isRepeating() {
        return ConfigManager.getInstance().getConfig().getRules().getBatteryRepeatMode() == 1;
    }

    @Override
    public List<Integer> getTriggerDays() {
        return ConfigManager.getInstance().getConfig().getRules().getBatteryTriggerDays();
    }

    @Override
    public int getPriority() {
        return ConfigManager.getInstance().getConfig().getRules().getBatteryPriority();
    }

    private float getBatteryPercent() {
        // A null receiver returns the sticky ACTION_BATTERY_CHANGED intent without registering
        // anything.
        Intent batteryIntent = AppContext.get().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = -1;
        int scale = -1;
        if (batteryIntent != null) {
            level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        }
        // A missing level or scale yields 50. Otherwise, level 45 with scale 200 gives 45 / 200 ×
        // 100 = 22.5.
        return (level == -1 || scale == -1) ? 50 : (float) level / scale * 100.0f;
    }
}
