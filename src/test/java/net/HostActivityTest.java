/*
 * Checks the main screen under Robolectric. The test expects twelve list entries and a
 * "Show_Mainpage" event under the "Analytics" log tag. It expects MemoryUsage to start only after
 * 500 ms of looper time, a "real_active" EventLogger entry, and the last entry to open settings
 * with source "Main". A second test shows that a "back" extra suppresses the page event.
 */
package net;

import android.content.Intent;
import android.os.Looper;
import android.util.Log;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import cacheclean.booster.free.mobilephone.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HostActivityTest {

    /**
     * Looks for an exact message match among the log entries tagged "Analytics".
     */
    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            if (item.msg.equals(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void startShowsEntriesAndStartsTheServiceHalfASecondLater() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.main_list);
        assertEquals(12, list.getAdapter().getCount());
        assertTrue(logged("Show_Mainpage"));
        // No service has started before the looper advances, so the start must be a delayed task.
        assertNull(Shadows.shadowOf(activity.getApplication()).getNextStartedService());

        // Advancing the main looper's clock by 500 ms runs every task due by then, including the
        // service start.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent service = Shadows.shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(MemoryUsage.class.getName(), service.getComponent().getClassName());
        assertTrue(ShadowLog.getLogsForTag("EventLogger").get(0).msg.startsWith("real_active"));

        // Position 11 is the last of the 12 entries.
        list.performItemClick(null, 11, 0);
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("net.SettingsActivity", next.getComponent().getClassName());
        assertEquals("Main", next.getStringExtra("source"));
    }

    @Test
    public void backExtraSkipsThePageShowEvent() {
        Robolectric.buildActivity(HostActivity.class, new Intent().putExtra("back", true)).setup();
        assertFalse(logged("Show_Mainpage"));
    }
}
