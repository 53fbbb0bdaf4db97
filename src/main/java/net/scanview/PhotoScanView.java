/*
 * Shows a photo scan's progress on a FrameLayout: a centred column with the size found so far (a
 * large number and its unit) above the path being scanned, and a thin translucent line laid over
 * them. The scan calls startScanAnimation, then feeds setSearchPath and setTopUISize while it
 * runs. setScanDone(true) stops the sweep and blocks further path updates until startScanAnimation
 * runs again. attachActivity lets the sweep end by itself when that activity finishes, and release
 * stops the sweep and drops the activity.
 */
package net.scanview;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.lorrivel.FontManager;
import net.lorrivel.ScreenUtil;
import net.lorrivel.SizeFormatter;

/**
 * The photo scan's progress: the size found so far, the path being looked at, and a line that
 * sweeps down the view while the scan runs.
 */
public class PhotoScanView extends FrameLayout {
    private final TextView sizeText;
    private final TextView unitText;
    private final TextView pathText;
    private final View scanLine;
    private ValueAnimator animator;
    /**
     * Read only by the sweep's update listener; while it is null, the sweep runs until it is
     * stopped by hand.
     */
    private Activity activity;
    /**
     * Gates setSearchPath, so a path reported after the scan has finished does not refill the
     * cleared path line.
     */
    private boolean scanDone = false;

    public PhotoScanView(Context context) {
        this(context, null);
    }

    public PhotoScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout sizeRow = new LinearLayout(context);
        sizeRow.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        sizeText = text(context, 48);
        sizeText.setTypeface(FontManager.getMediumFont());
        unitText = text(context, 18);
        sizeRow.addView(sizeText);
        sizeRow.addView(unitText);
        pathText = text(context, 12);
        pathText.setSingleLine(true);
        pathText.setGravity(Gravity.CENTER_HORIZONTAL);
        // A long path loses its middle, so the start of the path and the file name both stay
        // visible on the single line.
        pathText.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        int padding = ScreenUtil.dpToPx(context, 16);
        pathText.setPadding(padding, padding, padding, 0);
        texts.addView(sizeRow);
        texts.addView(pathText);
        addView(texts, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // Added after the texts, so the FrameLayout draws it over them; its layout params give no
        // gravity, so it sits at the top edge before any translation.
        scanLine = new View(context);
        scanLine.setBackgroundColor(0x99FFFFFF);
        addView(scanLine, new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(context, 2)));
        // Starts at the zero size, so the number and unit are never blank before the first update.
        setTopUISize(SizeFormatter.formatParts(0));
    }

    private static TextView text(Context context, int sp) {
        TextView text = new TextView(context);
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return text;
    }

    /** The sweep stops by itself once this activity is finishing. */
    public void attachActivity(Activity activity) {
        this.activity = activity;
    }

    public void startScanAnimation() {
        scanDone = false;
        scanLine.setVisibility(VISIBLE);
        // The fraction runs 0 to 1 over 1500 ms and, with REVERSE and INFINITE, back again without
        // end, so the line sweeps down and up. Each frame it is scaled by the free height, read
        // anew: in a 300 px view with a 4 px line, 0.5 puts the line at 148 px.
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Checked on every frame, so the sweep stops on the first frame after the activity
                // starts finishing, even if nobody calls release.
                if (activity != null && activity.isFinishing()) {
                    animation.cancel();
                    return;
                }
                scanLine.setTranslationY((Float) animation.getAnimatedValue() * (getHeight() - scanLine.getHeight()));
            }
        });
        animator.start();
    }

    public void setSearchPath(String path) {
        if (!scanDone) {
            pathText.setText(path);
        }
    }

    /** [0] the number, [1] the unit, as SizeFormatter.formatParts gives them. */
    public void setTopUISize(String[] size) {
        sizeText.setText(size[0]);
        unitText.setText(size[1]);
    }

    /** Done: the sweep stops and the path is cleared. */
    public void setScanDone(boolean done) {
        scanDone = done;
        if (done) {
            stopAnimation();
            // The path is cleared only on done; passing false just lets setSearchPath update the
            // path again.
            pathText.setText("");
            scanLine.setVisibility(GONE);
        }
    }

    public void release() {
        stopAnimation();
        // Drops the activity reference so this view no longer holds on to it.
        activity = null;
    }

    private void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            // Set to null so a second stop, through release or setScanDone, does nothing.
            animator = null;
        }
    }
}
