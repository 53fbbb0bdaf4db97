/*
 * Robolectric tests of NotificationPoster, which posts a notification when a device condition such
 * as high memory use, many running apps, low battery or an unused App Manager holds. setUp builds
 * a baseline where nothing is due, and each test changes one input: memory and process lists
 * through the ActivityManager shadow, the battery through a sticky broadcast, and last use and
 * switches through stored preferences. The test then calls postDue, optionally with an explicit
 * clock, and reads the results from the NotificationManager shadow. setRule edits the rules
 * ConfigManager has loaded, so it only works after ConfigManager.init in setUp.
 */
package net.lorrivel;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import net.MemoryUsage;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationPosterTest {
    private Application app;
    private NotificationManager manager;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        notifications = shadowOf(manager);
        // A device where no condition holds: memory 50% used, two apps, battery 80%, App Manager just used.
        setMemory(50);
        setApps(2);
        setBattery(80);
        PrefsStore.putLong(app, "am_last_use_time", System.currentTimeMillis());
        ConfigManager.init();
    }

    private void setMemory(int usedPercent) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.totalMem = 4000;
        // Used percent maps onto a total of 4000: at 75, 4000 - 3000 leaves 1000 available, and at
        // 50 it leaves 2000.
        info.availMem = 4000 - 40 * usedPercent;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
    }

    private void setApps(int count) {
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Distinct pids 100, 101 and so on, each process listing one package, so the poster
            // counts count separate apps.
            processes.add(new ActivityManager.RunningAppProcessInfo("app" + i, 100 + i, new String[]{"com.example.app" + i}));
        }
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(processes);
    }

    private void setBattery(int level) {
        // Sent sticky, so a later registration for ACTION_BATTERY_CHANGED gets this intent back; a
        // scale of 100 makes the level a percent.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100));
    }

    /** Changes one rule of the loaded config, as a remote config would. */
    private static void setRule(String section, String key, Object value) throws Exception {
        // The config section "app_manager" lives in a field named appManager, and any other
        // section name is used as the field name. The field holds a JSONObject, so put changes the
        // rule in the live config.
        Field rulesField = ConfigManager.Rules.class.getDeclaredField(section.equals("app_manager") ? "appManager" : section);
        // Lets get read the field whatever its declared access.
        rulesField.setAccessible(true);
        ((JSONObject) rulesField.get(ConfigManager.getInstance().getConfig().getRules())).put(key, value);
    }

    @Test
    public void dueItemIsPostedWithItsTextsAndOpensItsScreen() throws Exception {
        setMemory(75);
        setApps(5);
        // With this off, the count of exactly one below shows that the started service adds only
        // the poster's item.
        PrefsStore.putBoolean(app, "SHOW_NOTIFICATION_BAR", false);
        // The service's start runs the poster.
        Robolectric.buildService(MemoryUsage.class).create().startCommand(0, 1);

        // Memory at 75% with five apps makes the item under id 12 due. It is titled Battery saver
        // and opens BatterySaverActivity with source "Push".
        Notification notification = notifications.getNotification(12);
        assertEquals(1, notifications.size());
        assertEquals("Battery saver", shadowOf(notification).getContentTitle());
        assertEquals(app.getString(cacheclean.booster.free.mobilephone.R.string.e5), shadowOf(notification).getContentText());
        // Firing the content PendingIntent makes Robolectric record the activity it starts.
        notification.contentIntent.send();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("net.zvs.BatterySaverActivity", started.getComponent().getClassName());
        assertEquals("Push", started.getStringExtra("source"));
    }

    @Test
    public void itemsPostOnlyWhenTheirConditionHoldsOneAtATimeByPriority() {
        setMemory(75);
        setApps(3);
        setBattery(15);
        // Battery at 15% with three apps meets the low-battery item (id 13), while five apps would
        // be needed for memory.
        NotificationPoster.postDue(app);
        // Memory needs five apps; the low battery needs three.
        assertEquals(1, notifications.size());
        assertEquals("Battery is low and 3 apps are running. Tap to save battery.",
                shadowOf(notifications.getNotification(13)).getContentText());

        // cancelAll clears the shadow's list, so the next size counts only new posts.
        manager.cancelAll();
        setApps(5);
        // A last use of 0 makes the App Manager item due as well, so three items are now due.
        PrefsStore.putLong(app, "am_last_use_time", 0L);
        // Only one of the due items is posted per call.
        NotificationPoster.postDue(app);
        assertEquals(1, notifications.size());
        assertNotNull(notifications.getNotification(12));
        // Memory (priority 2) came first; the battery is within its interval; App Manager (0) is next.
        NotificationPoster.postDue(app);
        NotificationPoster.postDue(app);
        // The size stays at two after two more calls, so one of these calls adds no new id.
        assertEquals(2, notifications.size());
        assertEquals("App manager", shadowOf(notifications.getNotification(19)).getContentTitle());
        // The PendingIntent's saved intent shows that the App Manager item targets
        // AppManagerActivity.
        assertEquals("net.zee.rs.AppManagerActivity",
                shadowOf(notifications.getNotification(19).contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void disabledItemIsNotPosted() throws Exception {
        setMemory(75);
        setApps(5);
        // The memory condition still holds, but its rule is switched off; nothing else is due at
        // 80% battery with the App Manager just used.
        setRule("memory", "enabled", false);
        NotificationPoster.postDue(app);
        assertEquals(0, notifications.size());
    }

    @Test
    public void intervalAndShowLimitHoldTheNextShow() throws Exception {
        // Only the App Manager item is due here, because setUp left memory, apps and battery below
        // their conditions.
        PrefsStore.putLong(app, "am_last_use_time", 0L);
        // One day is 86,400,000 ms; the calls below pass the clock to postDue instead of reading
        // it.
        long day = 24 * 60 * 60 * 1000L;
        long start = System.currentTimeMillis();
        NotificationPoster.postDue(app, start);
        assertEquals(1, notifications.size());
        manager.cancelAll();
        // Nothing at two days after the first show but a post at three, so the item's interval is
        // above two days and at most three.
        NotificationPoster.postDue(app, start + 2 * day);
        assertEquals(0, notifications.size());
        NotificationPoster.postDue(app, start + 3 * day);
        assertEquals(1, notifications.size());
        manager.cancelAll();
        // Two shows in all when not repeating; a repeating item counts again in a new week.
        NotificationPoster.postDue(app, start + 6 * day);
        // At day 6 and day 13 the item has already been shown twice, and nothing is posted.
        NotificationPoster.postDue(app, start + 13 * day);
        assertEquals(0, notifications.size());
        // With repeat_mode 1, the same call at day 13 posts again.
        setRule("app_manager", "repeat_mode", 1);
        NotificationPoster.postDue(app, start + 13 * day);
        assertEquals(1, notifications.size());
    }

    @Test
    public void nothingIsPostedWhileTheNoticeIsOff() {
        setMemory(75);
        setApps(5);
        // A value of 1 blocks all posting and 0 allows it, as the two halves of this test show.
        Preferences.putInt(app, "isNoticeOpen", 1);
        NotificationPoster.postDue(app);
        assertEquals(0, notifications.size());
        Preferences.putInt(app, "isNoticeOpen", 0);
        NotificationPoster.postDue(app);
        assertEquals(1, notifications.size());
    }
}
