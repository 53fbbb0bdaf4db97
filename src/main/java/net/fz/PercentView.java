package net.fz;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A percentage in text, "63%", that can count from the value shown to a new one.
 */
public class PercentView extends TextView {
    private int percent;
    private int shown;
    private ValueAnimator animator;

    public PercentView(Context context) {
        this(context, null);
    }

    public PercentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PercentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        show(0);
    }

    /**
     * Moves the percentage to the given value, counting over durationMs from the value shown when
     * animate is set and the duration is above 0, else at once.
     */
    public void animateTo(int percent, int durationMs, boolean animate) {
        count(shown, percent, durationMs, animate);
    }

    /** Counts the percentage in again, from 0 up to its value. */
    public void animateIn(int durationMs, boolean animate) {
        count(0, percent, durationMs, animate);
    }

    private void count(int from, int to, int durationMs, boolean animate) {
        if (animator != null) {
            animator.cancel();
        }
        percent = to;
        if (!animate || durationMs <= 0 || from == to) {
            show(to);
            return;
        }
        animator = ValueAnimator.ofInt(from, to).setDuration(durationMs);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                show((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void show(int value) {
        shown = value;
        setText(value + "%");
    }
}
