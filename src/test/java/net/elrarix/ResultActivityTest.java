/*
 * Tests the result screen the cleaning screens open. From resultType and resultSize it picks the
 * title, message, icon and header image, and hides its menu view for type 2. It enlarges the size
 * inside the type 1 message, hides a view for type 10 and slides its content up. Its menu pins a
 * shortcut back to the type's screen or opens settings, and its back button finishes the screen
 * while logging an event.
 */
package net.elrarix;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Looper;
import android.support.v7.widget.ActionMenuView;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import cacheclean.booster.free.mobilephone.R;
import net.HibernateActivity;
import net.SettingsActivity;
import net.cc.BoostActivity;
import net.zvs.BatterySaverActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {

    /**
     * Every page gets source "Main"; an empty size is the case where nothing was freed or cleaned.
     */
    private static ResultActivity start(int type, String size) {
        return Robolectric.buildActivity(ResultActivity.class, new Intent()
                .putExtra("resultType", type).putExtra("resultSize", size).putExtra("source", "Main")).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int image(Activity activity, int id) {
        // getCreatedFromResId returns the resource id the drawable was loaded from, so images are
        // compared by resource rather than by pixels.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static void checkPage(int type, String size, int title, String message, int icon, int header) {
        ResultActivity activity = start(type, size);
        assertEquals(activity.getString(title), text(activity, R.id.title));
        assertEquals(message, text(activity, R.id.iu));
        assertEquals(icon, image(activity, R.id.lt));
        assertEquals(header, image(activity, R.id.m7));
        // The menu view R.id.m9 is GONE only for type 2 and visible for every other type.
        assertEquals(type == 2 ? View.GONE : View.VISIBLE, activity.findViewById(R.id.m9).getVisibility());
    }

    @Test
    public void eachTypeShowsItsTitleMessageAndIconWithAndWithoutASize() {
        // Messages must match exactly, spacing included; for types 2 and 3 a non-empty size
        // switches the icon, while the header image depends only on the type.
        checkPage(1, "", R.string.h6, "Your apps are already hibernated. Your phone is running at its best.", R.drawable.ma, R.drawable.kr);
        checkPage(2, "", R.string.h5, "Your phone is clean: no junk files found", R.drawable.o8, R.drawable.ks);
        checkPage(2, "1.6 kB", R.string.h5, "Cleaned  1.6 kB", R.drawable.m9, R.drawable.ks);
        checkPage(3, "", R.string.i1, "Your phone is already running at its best", R.drawable.o8, R.drawable.kr);
        checkPage(3, "100 MB", R.string.i1, "100 MB", R.drawable.m_, R.drawable.kr);

        ResultActivity hibernate = start(1, "200 MB");
        // Cast to Spanned because the type 1 message carries style spans over its plain text.
        Spanned message = (Spanned) ((TextView) hibernate.findViewById(R.id.iu)).getText();
        assertEquals("Apps hibernated and 200 MB of memory freed", message.toString());
        RelativeSizeSpan[] enlarged = message.getSpans(0, message.length(), RelativeSizeSpan.class);
        // The first RelativeSizeSpan starts and ends exactly around "200 MB", so only the size is
        // enlarged.
        assertEquals("200 MB", message.subSequence(message.getSpanStart(enlarged[0]), message.getSpanEnd(enlarged[0])).toString());

        ResultActivity battery = start(10, "");
        assertEquals(View.GONE, battery.findViewById(R.id.lq).getVisibility());
        assertEquals(1.0f, battery.findViewById(R.id.toolbar).getAlpha(), 0f);

        // The content comes up from below the screen once the header has shrunk.
        ResultActivity boost = start(3, "100 MB");
        // One second of idling lets the header shrink and the content's slide-up finish, leaving
        // its translation at 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0f, boost.findViewById(R.id.m0).getTranslationY(), 0f);
    }

    @Test
    public void shortcutItemPinsAShortcutToTheTypesScreenWithTheExtras() {
        // Parallel arrays: index i pairs a result type with the screen its shortcut targets and
        // that shortcut's label.
        int[] types = {1, 3, 10};
        Class<?>[] targets = {HibernateActivity.class, BoostActivity.class, BatterySaverActivity.class};
        int[] titles = {R.string.fp, R.string.fo, R.string.fq};
        for (int i = 0; i < types.length; i++) {
            ResultActivity activity = start(types[i], "");
            ((ActionMenuView) activity.findViewById(R.id.m9)).getMenu().performIdentifierAction(R.id.a0s, 0);
            assertEquals(activity.getString(R.string.fr), ShadowToast.getTextOfLatestToast());

            ShortcutInfo shortcut = null;
            for (ShortcutInfo pinned : activity.getSystemService(ShortcutManager.class).getPinnedShortcuts()) {
                // Pinned shortcuts are found by id, which is the target's class name; if none
                // matches, shortcut stays null and the next line fails the test.
                if (pinned.getId().equals(targets[i].getName())) {
                    shortcut = pinned;
                }
            }
            assertEquals(activity.getString(titles[i]), shortcut.getShortLabel().toString());
            Intent intent = shortcut.getIntent();
            assertEquals(targets[i].getName(), intent.getComponent().getClassName());
            assertEquals(targets[i].getName(), intent.getStringExtra("className"));
            assertEquals(activity.getPackageName(), intent.getStringExtra("packageName"));
            // The shortcut's intent names the target class and package in extras and flags that it
            // came from a shortcut.
            assertTrue(intent.getBooleanExtra("from_shortcut", false));
        }
    }

    @Test
    public void settingsItemOpensSettingsAndTheBackButtonClosesWithItsEvents() {
        ResultActivity activity = start(3, "");
        ((ActionMenuView) activity.findViewById(R.id.m9)).getMenu().performIdentifierAction(R.id.a0u, 0);
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.m8).performClick();
        assertTrue(activity.isFinishing());
        // ShadowLog keeps every log call made under the tag; the newest entry is the one the back
        // button wrote.
        List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("EventLogger");
        assertTrue(events.get(events.size() - 1).msg.startsWith("PhoneBoost_Result_B end ms="));
    }
}
