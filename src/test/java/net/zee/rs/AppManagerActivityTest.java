/*
 * Checks AppManagerActivity: opening it stamps am_last_use_time, the key the notification tests
 * reset to make the App Manager item due. It lists installed apps whose ApplicationInfo has no
 * FLAG_SYSTEM, and hands uninstalls to the system through ACTION_DELETE. After a package is
 * removed and the screen resumes, its adapter no longer lists it.
 */
package net.zee.rs;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import cacheclean.booster.free.mobilephone.R;
import net.lorrivel.PrefsStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppManagerActivityTest {

    /**
     * Installs a package in the shadow PackageManager with the given ApplicationInfo flags.
     */
    private static void install(String packageName, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.flags = flags;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * Reads the package names from the adapter, whose items are ApplicationInfo objects.
     */
    private static List<String> listed(ListAdapter adapter) {
        List<String> listed = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            listed.add(((ApplicationInfo) adapter.getItem(i)).packageName);
        }
        return listed;
    }

    @Test
    public void listsTheInstalledNonSystemAppsAndUninstallsOneThroughTheSystem() {
        install("com.user.game", 0);
        install("com.android.system.part", ApplicationInfo.FLAG_SYSTEM);
        long before = System.currentTimeMillis();
        ActivityController<AppManagerActivity> controller = Robolectric.buildActivity(AppManagerActivity.class,
                new Intent().putExtra("source", "Push")).setup();
        AppManagerActivity activity = controller.get();
        assertTrue(PrefsStore.getLong(activity, "am_last_use_time", 0) >= before);

        ListView list = activity.findViewById(R.id.app_list);
        ListAdapter adapter = list.getAdapter();
        List<String> listed = listed(adapter);
        // Checks for presence and absence rather than an exact list, and puts the list in the
        // failure message.
        assertTrue(listed.toString(), listed.contains("com.user.game") && !listed.contains("com.android.system.part"));

        // Builds the row for the game and taps its uninstall button.
        adapter.getView(listed.indexOf("com.user.game"), null, list).findViewById(R.id.app_uninstall).performClick();
        Intent uninstall = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals(Uri.parse("package:com.user.game"), uninstall.getData());

        // The package is removed as if the user had confirmed the system dialog.
        shadowOf(activity.getPackageManager()).deletePackage("com.user.game");
        controller.pause().resume();
        // The test keeps the old adapter, so the reload on resume has to update that adapter
        // rather than replace it.
        assertFalse(listed(adapter).contains("com.user.game"));
    }
}
