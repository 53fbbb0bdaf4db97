/*
 * Tests the floating ball's settings panel, a window FloatingBallManager.showPanel adds through
 * WindowManager. The brightness bar and auto box write BrightnessSettings, and info items toggle
 * system settings. Shortcut buttons start screens in a new task and close the panel, as do the
 * close button, the backdrop, releasing back or menu, and home or recents broadcasts. A boost
 * button runs a timed sequence. tearDown dismisses the singleton manager so no window carries into
 * the next test.
 */
package net.lorrivel;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import cacheclean.booster.free.mobilephone.R;
import net.JunkCleanActivity;
import net.SettingsActivity;
import net.zvs.BatterySaverActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FloatingBallSettingViewTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // The manager is a singleton, so a panel left open would still be listed in windows() for
        // the next test; idling runs the posted removal.
        FloatingBallManager.getInstance().dismiss();
        idle(0);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static FloatingBallSettingView openPanel() {
        FloatingBallManager.getInstance().showPanel();
        // 600 ms lets the panel's posted opening work run before its view is fetched.
        idle(600);
        // No ball is shown in these tests, so the panel is the first window.
        return (FloatingBallSettingView) FloatingBallTest.windows().get(0);
    }

    private static boolean panelOpen() {
        // Idles first so any posted window removal runs before the window list is checked.
        idle(0);
        return !FloatingBallTest.windows().isEmpty();
    }

    private String startedActivity() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The screens are started from outside an activity, so each intent must carry
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return intent.getComponent().getClassName();
    }

    @Test
    public void controlsActAndEveryWayOutClosesThePanel() throws Exception {
        FloatingBallSettingView panel = openPanel();
        assertEquals(View.VISIBLE, panel.findViewById(R.id.h8).getVisibility());

        // Brightness bar and auto box.
        SeekBar bar = panel.findViewById(R.id.hl);
        bar.setProgress(200);
        // setProgress fires the bar's listener, which writes 200 to the stored brightness at once.
        assertEquals(200, BrightnessSettings.getBrightness(app));
        panel.findViewById(R.id.hm).performClick();
        assertEquals(1, BrightnessSettings.getAutoMode(app));
        // Checking the box stores auto mode 1 and disables the bar; unchecking stores 0 and
        // enables it again.
        assertFalse(bar.isEnabled());
        panel.findViewById(R.id.hm).performClick();
        assertEquals(0, BrightnessSettings.getAutoMode(app));
        assertTrue(bar.isEnabled());

        // An info item changes its setting and shows the new state through the panel's event.
        View rotate = panel.findViewById(R.id.ho);
        TextView rotateState = rotate.findViewById(R.id.info_state);
        // The label reads Off before the click; afterwards the system setting is 1 and the label
        // reads On.
        assertEquals("Off", rotateState.getText().toString());
        rotate.performClick();
        assertEquals(1, Settings.System.getInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION));
        assertEquals("On", rotateState.getText().toString());

        // Shortcuts start their screens and close the panel.
        panel.findViewById(R.id.hi).performClick();
        assertEquals(JunkCleanActivity.class.getName(), startedActivity());
        assertFalse(panelOpen());
        openPanel().findViewById(R.id.hj).performClick();
        assertEquals(BatterySaverActivity.class.getName(), startedActivity());
        assertFalse(panelOpen());
        openPanel().findViewById(R.id.ha).performClick();
        assertEquals(SettingsActivity.class.getName(), startedActivity());
        assertFalse(panelOpen());

        // Close button, backdrop, back and menu keys, home and recents.
        openPanel().findViewById(R.id.h8).performClick();
        assertFalse(panelOpen());
        openPanel().findViewById(R.id.h5).performClick();
        assertFalse(panelOpen());
        for (int key : new int[]{KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_MENU}) {
            panel = openPanel();
            panel.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            // Pressing the key down leaves the panel open; it closes only on ACTION_UP.
            assertTrue(panelOpen());
            panel.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
            assertFalse(panelOpen());
        }
        for (String reason : new String[]{"homekey", "recentapps"}) {
            openPanel();
            // The panel listens for ACTION_CLOSE_SYSTEM_DIALOGS and closes for both reasons,
            // "homekey" and "recentapps".
            app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", reason));
            assertFalse(panelOpen());
        }
    }

    @Test
    public void storedAutoModeChecksTheBoxAndLocksTheBar() {
        // Auto mode is stored before opening, so the panel must read it when it builds its views.
        BrightnessSettings.enableAuto(app);
        FloatingBallSettingView panel = openPanel();
        assertTrue(((CheckBox) panel.findViewById(R.id.hm)).isChecked());
        assertFalse(panel.findViewById(R.id.hl).isEnabled());
    }

    @Test
    public void boostButtonRunsItsSequenceAndIsBlockedMeanwhile() {
        FloatingBallSettingView panel = openPanel();
        View button = panel.findViewById(R.id.he);
        TextView status = panel.findViewById(R.id.e8);
        button.performClick();
        // The click sets R.string.gb at once and makes the button unclickable for the whole
        // sequence.
        assertEquals(app.getString(R.string.gb), status.getText().toString());
        assertFalse(button.isClickable());
        // Timeline after the click: at 1900 ms R.id.ee is still GONE; by 2900 ms it is visible and
        // the status is hidden; by 5900 ms the button is clickable again and the status shows
        // R.string.ef.
        idle(1900);
        assertEquals(View.GONE, panel.findViewById(R.id.ee).getVisibility());
        idle(1000);
        assertEquals(View.VISIBLE, panel.findViewById(R.id.ee).getVisibility());
        assertEquals(View.GONE, status.getVisibility());
        idle(3000);
        assertTrue(button.isClickable());
        assertEquals(View.VISIBLE, status.getVisibility());
        assertEquals(app.getString(R.string.ef), status.getText().toString());
    }
}
