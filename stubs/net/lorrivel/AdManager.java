/*
 * Stand-in for the ad service (the ad network's SDK cannot be had here). It loads no ad:
 * every placement stays empty and no listener is called.
 */
package net.lorrivel;

import android.app.Activity;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    public enum AdPlacement {
        RESULT_PHONE_PAGE, RESULT_PHONE_INTER_PAGE, RESULT_JUNK_PAGE, RESULT_JUNK_INTER_PAGE
    }

    public static AdManager getInstance() {
        return INSTANCE;
    }

    /** No ad is loaded, so the container keeps what it has. */
    public static void showNativeAd(WeakReference<Activity> activity, AdPlacement placement, ViewGroup container,
                                    int layoutRes, AdListener listener) {
    }

    public static void loadInterstitial(WeakReference<Activity> activity, AdPlacement placement) {
    }

    public void release(String adKey) {
    }
}
