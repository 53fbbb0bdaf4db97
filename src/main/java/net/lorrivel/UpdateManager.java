package net.lorrivel;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Tells whether the store offers a newer version than the one installed.
 */
public class UpdateManager {
    private static final UpdateManager INSTANCE = new UpdateManager();

    public static UpdateManager getInstance() {
        return INSTANCE;
    }

    /** True when the config's latest version code is above the installed version code. */
    @SuppressWarnings("deprecation")
    public boolean hasNewVersion() {
        Context context = AppContext.get();
        int installed;
        try {
            installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return ConfigManager.getInstance().getSettings().getLatestVersionCode() > installed;
    }
}
