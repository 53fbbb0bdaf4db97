/*
 * Robolectric tests of the switch settings screen. The first test checks the toolbar title and
 * checkbox. It then advances the main looper clock so the timed guide runs through the row list,
 * and closes the screen with the guide's button once a delay has passed. The second test checks
 * that the up item finishes the screen.
 */
package net;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import cacheclean.booster.free.mobilephone.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SwitchSettingActivityTest {

    @Test
    public void theGuidePlaysAndItsButtonClosesTheScreen() {
        // setup() takes the activity through create, start and resume, so its views exist and the
        // guide's delayed steps are already queued on the main looper.
        SwitchSettingActivity activity = Robolectric.buildActivity(SwitchSettingActivity.class).setup().get();
        assertEquals("Switch settings", ((Toolbar) activity.findViewById(R.id.fv)).getTitle());
        CheckBox checkBox = activity.findViewById(R.id.fx);
        checkBox.performClick();
        assertTrue(checkBox.isChecked());

        // The guide scrolls to the last of five rows, presses it, shrinks to that one row and
        // turns it on.
        RecyclerView list = activity.findViewById(R.id.e9);
        assertEquals(5, list.getAdapter().getItemCount());
        // The paused main looper runs only work that has come due, so five seconds of idling lets
        // every queued guide step fire; afterwards the adapter holds one row whose state label
        // reads On.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("On", ((TextView) list.getChildAt(0).findViewById(R.id.e4)).getText());

        activity.findViewById(R.id.ea).performClick();
        // The click alone does not finish the screen, because finishing waits on a posted delay;
        // idling 700 ms runs it and isFinishing turns true.
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void upClosesTheScreen() {
        SwitchSettingActivity activity = Robolectric.buildActivity(SwitchSettingActivity.class).setup().get();
        // clickMenuItem delivers android.R.id.home to the activity's menu handling, the same path
        // a tap on the up arrow takes.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
