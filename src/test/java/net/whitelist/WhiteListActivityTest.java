/*
 * Checks WhiteListActivity against shadowed running processes and an installed package: tapping
 * rows toggles apps, and the chosen set is saved in the "white_list" preferences and reloaded by a
 * new screen. RunningApps.killUnprotected then reads the same set. Of the four running processes,
 * it kills and returns only com.run.a, sparing the white-listed app, the system UI and the app's
 * own package.
 */
package net.whitelist;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cacheclean.booster.free.mobilephone.R;
import net.lorrivel.RunningApps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WhiteListActivityTest {

    @Test
    public void checkedAppsAreSavedAndSparedByTheBoostKill() {
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        // Two plain apps, the system UI and the app itself, each as a process listing one package.
        for (String name : new String[]{"com.run.a", "com.run.b", "com.android.systemui", context.getPackageName()}) {
            ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
            process.processName = name;
            process.pkgList = new String[]{name};
            processes.add(process);
        }
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(processes);
        // Installed but not running, so it has no process to kill.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.installed.c";
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = "com.installed.c";
        shadowOf(context.getPackageManager()).installPackage(installed);

        WhiteListActivity activity = Robolectric.buildActivity(WhiteListActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.white_list_apps);
        // Four rows are built from the running and installed packages.
        assertEquals(4, list.getCount());
        list.performItemClick(null, 1, 0);
        list.performItemClick(null, 3, 0);
        // A second tap on row 3 clears it again, so only row 1, com.run.b, stays saved.
        list.performItemClick(null, 3, 0);
        assertEquals(Collections.singleton("com.run.b"), context.getSharedPreferences("white_list", Context.MODE_PRIVATE)
                .getStringSet("selected_app_name_set", null));

        // A fresh screen reads the saved set back and checks row 1 only.
        list = Robolectric.buildActivity(WhiteListActivity.class).setup().get().findViewById(R.id.white_list_apps);
        assertFalse(list.isItemChecked(0));
        assertTrue(list.isItemChecked(1));

        // Neither the white-listed app nor the protected ones are killed.
        assertEquals(Arrays.asList("com.run.a"), RunningApps.killUnprotected(context));
    }
}
