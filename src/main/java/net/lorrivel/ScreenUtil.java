package net.lorrivel;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

/**
 * Screen sizes and unit conversions.
 */
public class ScreenUtil {
    /** The width, in dp, that the layouts' text sizes were made for. */
    private static final float DESIGN_WIDTH_DP = 360f;

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static Point getScreenSize() {
        DisplayMetrics metrics = AppContext.get().getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    /** A text size in sp, scaled by how much wider or narrower the screen is than the design. */
    public static float scaleTextSize(Context context, int sp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return sp * (metrics.widthPixels / metrics.density) / DESIGN_WIDTH_DP;
    }
}
