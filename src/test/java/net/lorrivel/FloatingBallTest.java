/*
 * Tests the floating ball window from FloatingBallManager. It shows memory use as a percentage
 * with an icon and follows a dragged finger, snapping to an edge on release. A tap starts
 * BoostActivity, while a long press adds the settings panel and hides the ball. A hidden ball
 * reappears on a timer, limited by a stored daily count. windows() reads the views the shadow
 * WindowManager holds and is shared with the panel tests.
 */
package net.lorrivel;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.List;

import cacheclean.booster.free.mobilephone.R;
import net.cc.BoostActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FloatingBallTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** 70 percent of the RAM in use. */
    @Before
    public void setUp() {
        // 1000 total with 300 available means 700 in use, 70 percent, which the ball must show as
        // "70%".
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.totalMem = 1000;
        info.availMem = 300;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
    }

    @After
    public void tearDown() {
        FloatingBallManager.getInstance().dismiss();
        idle(0);
    }

    /**
     * Returns the views currently added to the window manager, in the order they were added.
     */
    static List<View> windows() {
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(wm)).getViews();
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now; metaState is 0.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        // x and y are on the screen; the ball's window follows the finger, so the touch stays on the ball.
        event.setLocation(1, 1);
        view.dispatchTouchEvent(event);
        // Returns the event to MotionEvent's pool once the view has handled it.
        event.recycle();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void ballShowsMemorySnapsToAnEdgeAndOpensBoostOrPanel() {
        FloatingBallManager manager = FloatingBallManager.getInstance();
        manager.show();
        // Two seconds let the ball's posted memory update run before its text is read.
        idle(2000);
        FloatingBallView ball = (FloatingBallView) windows().get(0);
        assertEquals("70%", ((TextView) ball.findViewById(R.id.v0)).getText().toString());
        assertEquals(R.mipmap.a3, shadowOf(((ImageView) ball.findViewById(R.id.v1)).getDrawable()).getCreatedFromResId());

        WindowManager.LayoutParams params = manager.getLayoutParams();
        int width = ScreenUtil.getScreenWidth(app);
        touch(ball, MotionEvent.ACTION_DOWN, 20, 300);
        touch(ball, MotionEvent.ACTION_MOVE, width - 40, 340);
        // The window moves by the finger's travel: from 20 to width - 40 is width - 60, which
        // equals params.x, so the ball started at x 0.
        assertEquals(width - 60, params.x);
        // Holding for a second after moving opens no panel; windows() still lists only the ball.
        idle(1000);
        touch(ball, MotionEvent.ACTION_UP, width - 40, 340);
        // Released right of center, the ball snaps to the right edge at width minus its measured
        // height.
        assertEquals(width - ball.getMeasuredHeight(), params.x);
        assertEquals(1, windows().size());

        // A drag along the edge is no tap either.
        touch(ball, MotionEvent.ACTION_DOWN, width - 40, 340);
        touch(ball, MotionEvent.ACTION_MOVE, width - 40, 600);
        touch(ball, MotionEvent.ACTION_UP, width - 40, 600);
        idle(0);
        // A drag along the edge is not a tap, so nothing is started.
        assertNull(shadowOf(app).getNextStartedActivity());

        ball.performClick();
        Intent boost = shadowOf(app).getNextStartedActivity();
        assertEquals(BoostActivity.class.getName(), boost.getComponent().getClassName());
        // A tap starts BoostActivity and marks the source as "Ball".
        assertEquals("Ball", boost.getStringExtra("source"));

        // Holding still at x 100 for a second adds the settings panel as a second window and hides
        // the ball.
        touch(ball, MotionEvent.ACTION_DOWN, 100, 300);
        idle(1000);
        assertEquals(2, windows().size());
        assertTrue(windows().get(1) instanceof FloatingBallSettingView);
        assertEquals(View.GONE, ball.getVisibility());
        // hide() closes the panel and shows the ball again, and the manager still counts the ball
        // as showing; dismiss() removes every window.
        manager.hide();
        idle(0);
        assertEquals(View.VISIBLE, ball.getVisibility());
        assertTrue(manager.isShowing());
        manager.dismiss();
        assertFalse(manager.isShowing());
        assertTrue(windows().isEmpty());
    }

    /** Every 2400 s a hidden ball shows again, at most 8 times a day. */
    @Test
    public void hiddenBallShowsAgainAtMostEightTimesADay() {
        FloatingBallManager.getInstance().show();
        FloatingBallView ball = (FloatingBallView) windows().get(0);
        // The daily counter key is today's formatted date plus "day"; it is set to 7, so one more
        // showing reaches the limit of 8.
        String key = DateFormatter.format(System.currentTimeMillis()) + "day";
        Preferences.putInt(key, 7);
        ball.setVisibility(View.GONE);
        // Exactly 2400 s is not yet enough; the ball reappears within the next four seconds and
        // the counter rises to 8.
        idle(2400 * 1000);
        assertEquals(View.GONE, ball.getVisibility());
        idle(4000);
        assertEquals(View.VISIBLE, ball.getVisibility());
        assertEquals(8, Preferences.getInt(key, 0));

        ball.setVisibility(View.GONE);
        // With the count at 8, another 2400 s leaves the ball hidden and the counter unchanged.
        idle(2400 * 1000);
        assertEquals(View.GONE, ball.getVisibility());
        assertEquals(8, Preferences.getInt(key, 0));
    }
}
