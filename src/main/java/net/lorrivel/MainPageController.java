/*
 * Sets up the main page of a HostActivity. A page view is logged unless the launch intent carries
 * "back" set to true. 500 ms after construction, config, warmup and bootstrap are initialized and
 * activity is logged, on the constructing thread's looper rather than inside the constructor.
 * hideOverlay removes overlayView from the window manager.
 */
package net.lorrivel;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import net.AppBootstrap;
import net.HostActivity;

public class MainPageController extends BaseController {
    private Handler handler = new Handler();
    private View overlayView;
    private WindowManager windowManager;
    private final boolean launchedBack;

    public MainPageController(final HostActivity activity) {
        super(activity);
        launchedBack = activity.getIntent().getBooleanExtra("back", false);
        if(!launchedBack)

            Analytics.logEvent("Show_Mainpage");
        windowManager = (WindowManager) AppContext.get().getSystemService(Context.WINDOW_SERVICE);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                ConfigManager.init();
                WarmupTask.start();
                AppBootstrap.init(AppContext.get());
                EventLogger.logActive("real_active", null, null, null);
            }
        }, 500);

    }

    public void hideOverlay()

    {

        removeOverlay();


    }

    private void removeOverlay() {
        // Removal happens only for a non-null view whose window is visible, and any failure is
        // ignored.
        if (overlayView != null && overlayView.getWindowVisibility() == View.VISIBLE) {
            try {
                windowManager.removeView(overlayView);
            } catch (Exception ignore) {
            }
        }
    }
}
