/*
 * Checks the settings screen under Robolectric. Five toggle rows flip their text and stored
 * values, and the values hold after the screen is reopened. Turning the floating ball on starts
 * MemoryUsage with the open action. Navigation rows open their screens, and the update row's tip
 * and click depend on the installed versionCode. Five taps on one row switch debug mode on and
 * off.
 */
package net;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cacheclean.booster.free.mobilephone.R;
import net.lorrivel.Preferences;
import net.lorrivel.PrefsStore;
import net.swipe.SwipeSettings;
import net.velraria.DeviceInfoActivity;
import net.whitelist.WhiteListActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @After
    public void tearDown() {
        // The static switch state outlives the test and would leak into the next one.
        SwipeSettings.switchState = 0;
    }

    private static SettingsActivity open() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    /**
     * Reads the row's setting_content text.
     */
    private static String content(Activity activity, int row) {
        return ((TextView) activity.findViewById(row).findViewById(R.id.setting_content)).getText().toString();
    }

    /**
     * Takes the next started activity's class name. It fails if nothing was started.
     */
    private static String startedClass(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void togglesFlipAndSurviveReopening() {
        SettingsActivity activity = open();
        // The switch config shows every area but the optional one.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.jn).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.jr).getVisibility());
        // Index i of these three arrays describes the same row, and jc is the temperature row.
        int[] toggles = {R.id.jc, R.id.jl, R.id.jm, R.id.jk, R.id.jj};
        String[] before = {"Celsius (°C)", "On", "On", "Off", "Off"};
        String[] after = {"Fahrenheit (°F)", "Off", "Off", "On", "On"};
        for (int i = 0; i < toggles.length; i++) {
            assertEquals(before[i], content(activity, toggles[i]));
            activity.findViewById(toggles[i]).performClick();
        }
        // After one pass, every toggle's stored value has flipped from its default.
        assertEquals(1, Preferences.getInt("temperature_unit", 0));
        assertEquals(1, Preferences.getInt("isNoticeOpen", 0));
        assertFalse(PrefsStore.getBoolean(activity, "SHOW_NOTIFICATION_BAR", true));
        assertEquals(1, SwipeSettings.switchState);
        // Turning the ball on starts MemoryUsage with the open-floating-ball action.
        Intent ball = shadowOf(activity).getNextStartedService();
        assertEquals("ACTION_OPEN_FLOATING_BALL", ball.getAction());
        assertEquals(MemoryUsage.class.getName(), ball.getComponent().getClassName());

        // A new instance reads the stored values, so each row shows its "after" text, and a second
        // click restores the "before" text.
        activity = open();
        for (int i = 0; i < toggles.length; i++) {
            assertEquals(after[i], content(activity, toggles[i]));
            activity.findViewById(toggles[i]).performClick();
            assertEquals(before[i], content(activity, toggles[i]));
        }
        // The default passed in is true, so false here must come from a stored value.
        assertFalse(PrefsStore.getBoolean(activity, "floating_ball_enabled", true));
        // Turning the ball off starts no service.
        assertNull(shadowOf(activity).getNextStartedService());
    }

    @Test
    public void rowsOpenTheirScreensAndTheUpdate() {
        SettingsActivity activity = open();
        activity.findViewById(R.id.je).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The privacy page loads from the assets with a language query parameter.
        assertTrue(web.getStringExtra("url").startsWith("file:///android_asset/privacy.html?language="));
        assertEquals("Privacy policy", web.getStringExtra("title"));
        activity.findViewById(R.id.jf).performClick();
        assertEquals(WhiteListActivity.class.getName(), startedClass(activity));
        activity.findViewById(R.id.jg).performClick();
        assertEquals(DeviceInfoActivity.class.getName(), startedClass(activity));
        activity.findViewById(R.id.ji).performClick();
        // This row only shows a toast.
        assertEquals("Coming soon", ShadowToast.getTextOfLatestToast());
        // The config's latest version is the installed one.
        assertEquals(View.GONE, activity.findViewById(R.id.jh).findViewById(R.id.setting_new_tip).getVisibility());
        activity.findViewById(R.id.jh).performClick();
        assertEquals("You have the latest version", ShadowToast.getTextOfLatestToast());

        // With versionCode 0, the config's latest version is newer than the installed one. The
        // reopened screen shows the tip, and a click opens the app's store listing.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionCode = 0;
        activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.jh).findViewById(R.id.setting_new_tip).getVisibility());
        activity.findViewById(R.id.jh).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=cacheclean.booster.free.mobilephone", store.getDataString());
    }

    @Test
    public void fiveTapsSwitchDebugMode() {
        SettingsActivity activity = open();
        View debugRow = activity.findViewById(R.id.jt);
        View debugContainer = activity.findViewById(R.id.jv);
        // Four taps are not enough to switch debug mode.
        for (int i = 0; i < 4; i++) {
            debugRow.performClick();
        }
        assertFalse(Preferences.getBoolean("debug_mode_enabled", false));
        assertEquals(View.GONE, debugContainer.getVisibility());
        // The fifth tap turns debug mode on and shows the container.
        debugRow.performClick();
        assertTrue(Preferences.getBoolean("debug_mode_enabled", false));
        assertEquals(View.VISIBLE, debugContainer.getVisibility());
        assertEquals("Debug mode on", ShadowToast.getTextOfLatestToast());

        // The reopened screen reads the stored flag and shows the debug container, and the jw row
        // starts MemoryUsage.
        activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.jv).getVisibility());
        activity.findViewById(R.id.jw).performClick();
        assertEquals(MemoryUsage.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
        // Five more taps turn debug mode off again. Reading with a default of true proves that
        // false is stored.
        for (int i = 0; i < 5; i++) {
            activity.findViewById(R.id.jt).performClick();
        }
        assertFalse(Preferences.getBoolean("debug_mode_enabled", true));
        assertEquals(View.GONE, activity.findViewById(R.id.jv).getVisibility());
        assertEquals("Debug mode off", ShadowToast.getTextOfLatestToast());
    }
}
