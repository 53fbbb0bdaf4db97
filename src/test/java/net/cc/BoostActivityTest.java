/*
 * Tests the three memory screens, boost, hibernate and battery saver. Each kills background
 * processes on a background thread, then starts ResultActivity with a result type, the formatted
 * freed size and the caller's source, and finishes. A custom ActivityManager shadow records each
 * kill and adds 100 MB of available memory, so the reported size is 100 MB per killed package.
 * setUp seeds four running processes and 500 MB available, and clears the static kill list the
 * tests share.
 */
package net.cc;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.format.Formatter;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cacheclean.booster.free.mobilephone.R;
import net.HibernateActivity;
import net.elrarix.ResultActivity;
import net.zvs.BatterySaverActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = BoostActivityTest.FreeingActivityManager.class)
public class BoostActivityTest {
    /**
     * A long, so products such as 100 * MB and 200 * MB are computed in long arithmetic.
     */
    private static final long MB = 1024 * 1024;

    /** Each kill is recorded and frees 100 MB. */
    @Implements(ActivityManager.class)
    public static class FreeingActivityManager extends ShadowActivityManager {
        /**
         * Static so the test thread can read what the activity's background thread wrote;
         * synchronized because both threads touch it. It outlives each test, which is why setUp
         * clears it.
         */
        static final List<String> killed = Collections.synchronizedList(new ArrayList<String>());

        @Implementation
        protected void killBackgroundProcesses(String packageName) {
            killed.add(packageName);
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            // Reads the memory info the shadow currently holds, adds 100 MB and stores it back, so
            // two kills on a 500 MB start leave 700 MB available.
            getMemoryInfo(info);
            info.availMem += 100 * MB;
            setMemoryInfo(info);
        }
    }

    private Context context;

    /** Runs the main looper until the screen, whose work runs on a background thread, starts the next one. */
    public static Intent nextStarted(Activity activity) throws InterruptedException {
        // Up to 1000 rounds: 100 ms of looper idling runs whatever the background work posted to
        // the main thread, and 10 ms of real sleep gives that thread time to progress. After
        // roughly ten real seconds with nothing started, the test fails with an AssertionError.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no screen started");
    }

    private void setRunning(String... names) {
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        for (String name : names) {
            // The pid is the list size plus 100, giving 100, 101 and so on; each process lists
            // only its own name as its package.
            processes.add(new ActivityManager.RunningAppProcessInfo(name, processes.size() + 100, new String[]{name}));
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(processes);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // Resets available memory to 500 MB on every call, so a test that calls setRunning again
        // also restarts the baseline.
        info.availMem = 500 * MB;
        shadowOf(am).setMemoryInfo(info);
    }

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        FreeingActivityManager.killed.clear();
        // The system UI process and the app's own package are included so the tests can show that
        // they are never killed; only com.game and com.kept ever reach the kill list.
        setRunning("com.game", "com.kept", "com.android.systemui", context.getPackageName());
    }

    @Test
    public void boostKillsWhatIsNeitherWhiteListedNorProtectedThenShowsTheMemoryFreed() throws Exception {
        // commit() writes synchronously, so the white list is stored before the activity starts
        // reading it.
        context.getSharedPreferences("white_list", Context.MODE_PRIVATE).edit()
                .putStringSet("selected_app_name_set", Collections.singleton("com.kept")).commit();
        BoostActivity activity = Robolectric.buildActivity(BoostActivity.class,
                new Intent(context, BoostActivity.class).putExtra("source", "Ball")).setup().get();
        assertNotNull(((ImageView) activity.findViewById(R.id.zp)).getDrawable());

        // Boost skips the white-listed com.kept, the system UI and the app itself, so it kills
        // only com.game: one kill frees 100 MB, reported under result type 3.
        Intent result = nextStarted(activity);
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(3, result.getIntExtra("resultType", 0));
        assertEquals(Formatter.formatFileSize(context, 100 * MB), result.getStringExtra("resultSize"));
        assertEquals("Ball", result.getStringExtra("source"));
        assertEquals(Arrays.asList("com.game"), FreeingActivityManager.killed);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void hibernateRunsTheSameKillThenOpensTypeOne() throws Exception {
        Activity activity = Robolectric.buildActivity(HibernateActivity.class,
                new Intent(context, HibernateActivity.class).putExtra("source", "Main")).setup().get();
        Intent result = nextStarted(activity);
        assertEquals(1, result.getIntExtra("resultType", 0));
        assertEquals(Formatter.formatFileSize(context, 200 * MB), result.getStringExtra("resultSize"));
        assertEquals("Main", result.getStringExtra("source"));
        // Hibernate ignores the white list and kills com.kept as well: two kills free 200 MB,
        // reported under type 1.
        assertEquals(Arrays.asList("com.game", "com.kept"), FreeingActivityManager.killed);
    }

    @Test
    public void batterySaverWithNothingToKillAndNoSourceOpensTypeTenWithEmptySizeAndSource() throws Exception {
        // With only the system UI running nothing is killed, so no memory is freed; resultSize is
        // then the empty string, and a missing source extra also comes through as "" rather than
        // null.
        setRunning("com.android.systemui");
        Activity activity = Robolectric.buildActivity(BatterySaverActivity.class).setup().get();
        Intent result = nextStarted(activity);
        assertEquals(10, result.getIntExtra("resultType", 0));
        assertEquals("", result.getStringExtra("resultSize"));
        assertEquals("", result.getStringExtra("source"));
        assertTrue(FreeingActivityManager.killed.isEmpty());
    }
}
