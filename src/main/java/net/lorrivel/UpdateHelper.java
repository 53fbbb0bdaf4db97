package net.lorrivel;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Starts the update: opens the app's page in the store.
 */
public class UpdateHelper {
    public static void startUpdate(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(ConfigManager.getInstance().getUrlConfig().getStoreUrl())));
    }
}
