/*
 * Condition notification shown when the used memory percent and the running app count both reach
 * the configured minimums. The message, interval, show limit, repeat mode, trigger days and
 * priority all come from the memory rules.
 */
package net.lorrivel;

import cacheclean.booster.free.mobilephone.R;

import java.util.List;

import net.MemoryUsage;

public class MemoryNotification extends ConditionNotification {
    @Override
    public boolean shouldShow() {
        long total = MemoryInfo.getTotalMemory();
        long avail = MemoryInfo.getAvailableMemory(AppContext.get());
        // Used share of total memory: with a total of 4000 and 1000 available, (4000 − 1000) × 100
        // / 4000 = 75.0.
        float memPercent = (total - avail) * 100.0f / total;
        int appCount = MemoryUsage.getRunningAppCount();
        return memPercent >= ConfigManager.getInstance().getConfig().getRules().getMinMemoryPercent()
                && appCount >= ConfigManager.getInstance().getConfig().getRules().getMinProcessCount();
    }

    @Override
    public long getInterval() {
        return ConfigManager.getInstance().getConfig().getRules().getMemorySchedule()[0] * 24L * 60 * 60 * 1000;
    }

    @Override
    public String getMessage() {
        return AppContext.get().getString(R.string.e5);
    }

    @Override
    public String getTrackingName() {
        return "Notification_Background_Apps_12";
    }

    @Override
    public int getNotificationId() {
        return 12;
    }

    @Override
    public boolean isEnabled() {
        return ConfigManager.getInstance().getConfig().getRules().isMemoryPushEnabled();
    }

    @Override
    public int getMaxShows() {
        return ConfigManager.getInstance().getConfig().getRules().getMemorySchedule()[1];
    }

    @Override
    public boolean isRepeating() {
        // Only repeat mode 1 counts as repeating; any other value does not.
        return ConfigManager.getInstance().getConfig().getRules().getMemoryRepeatMode() == 1;
    }

    @Override
    public List<Integer> getTriggerDays() {
        return ConfigManager.getInstance().getConfig().getRules().getMemoryTriggerDays();
    }

    @Override
    public int getPriority() {
        return ConfigManager.getInstance().getConfig().getRules().getMemoryPriority();
    }
}
