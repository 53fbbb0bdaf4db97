package net.lorrivel;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The running apps, and the kill that the boosts share.
 */
public class RunningApps {

    /** Package names of the running processes other than this app's own. */
    public static List<String> getRunningApps(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<String> apps = new ArrayList<>();
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return apps;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            String[] packages = process.pkgList != null ? process.pkgList : new String[]{process.processName};
            for (String pkg : packages) {
                if (!pkg.equals(context.getPackageName()) && !apps.contains(pkg)) {
                    apps.add(pkg);
                }
            }
        }
        return apps;
    }

    public static void kill(String packageName) {
        ActivityManager am = (ActivityManager) AppContext.get().getSystemService(Context.ACTIVITY_SERVICE);
        am.killBackgroundProcesses(packageName);
    }

    /**
     * Kills every running app that is neither in the user's white list nor among the protected
     * names, and returns the ones it killed.
     */
    public static List<String> killUnprotected(Context context) {
        List<String> killed = new ArrayList<>();
        List<String> runningApps = getRunningApps(context);

        SharedPreferences sharedPreferences = context.getSharedPreferences("white_list", Context.MODE_PRIVATE);
        // When the preference is absent, the fallback is an empty set, so only
        // protected names are spared. The returned set is only read, as Android
        // requires.
        Set<String> selectedSet = sharedPreferences.getStringSet("selected_app_name_set", new HashSet<String>());
        Set<String> protectedNames = ProtectedApps.getProtectedNames();
        for (String app : runningApps) {
            if (!selectedSet.contains(app) && !protectedNames.contains(app)) {
                DebugLog.log("Kill: " + app);
                kill(app);
                killed.add(app);
            } else
                DebugLog.log("Ignore: " + app);

        }
        return killed;
    }
}
