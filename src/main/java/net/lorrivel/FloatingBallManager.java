package net.lorrivel;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

/**
 * The floating ball's and its panel's windows, laid over other apps. show puts the ball up, a
 * long press on it opens the panel, hide closes the panel and dismiss takes both down. The panel
 * unpauses the manager while it is up, and the ball steps aside until it is paused again.
 */
public class FloatingBallManager {
    private static final FloatingBallManager INSTANCE = new FloatingBallManager();

    private WindowManager.LayoutParams ballParams;
    private FloatingBallView ballView;
    private FloatingBallSettingView panelView;

    public static FloatingBallManager getInstance() {
        return INSTANCE;
    }

    private static WindowManager windowManager() {
        return (WindowManager) AppContext.get().getSystemService(Context.WINDOW_SERVICE);
    }

    @SuppressWarnings("deprecation")
    private static int overlayType() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
    }

    /** Shows the ball where it was last left; nothing happens while it is showing. */
    public void show() {
        if (ballView != null) {
            return;
        }
        ballView = new FloatingBallView(AppContext.get());
        ballView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showPanel();
                return true;
            }
        });
        windowManager().addView(ballView, getLayoutParams());
    }

    /** The ball window's params, starting at the left edge halfway down the screen. */
    public WindowManager.LayoutParams getLayoutParams() {
        if (ballParams == null) {
            ballParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT, overlayType(),
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            ballParams.gravity = Gravity.LEFT | Gravity.TOP;
            ballParams.y = ScreenUtil.getScreenSize().y / 2;
        }
        return ballParams;
    }

    public void updateLayout(WindowManager.LayoutParams params) {
        if (ballView != null) {
            windowManager().updateViewLayout(ballView, params);
        }
    }

    /** Opens the panel over the whole screen; it takes the keys, so back and menu reach it. */
    public void showPanel() {
        if (panelView != null) {
            return;
        }
        panelView = new FloatingBallSettingView(AppContext.get());
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, overlayType(), 0, PixelFormat.TRANSLUCENT);
        windowManager().addView(panelView, params);
    }

    /** Closes the panel. */
    public void hide() {
        if (panelView != null) {
            windowManager().removeView(panelView);
            panelView = null;
        }
    }

    /** Takes the ball, and the panel if it is open, off the screen. */
    public void dismiss() {
        hide();
        if (ballView != null) {
            windowManager().removeView(ballView);
            ballView = null;
        }
    }

    public boolean isShowing() {
        return ballView != null;
    }

    /** Unpaused while the panel is up, which hides the ball; paused, the ball shows again. */
    public void setPaused(boolean paused) {
        if (ballView != null) {
            ballView.setVisibility(paused ? View.VISIBLE : View.GONE);
        }
    }
}
