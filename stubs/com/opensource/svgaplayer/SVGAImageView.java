/*
 * Stand-in for the SVGA player's view (com.opensource.svgaplayer.SVGAImageView, of the
 * SVGAPlayer-Android library, which no registry here serves). It shows its drawable as an
 * ImageView does and plays the movie's frames at its frame rate, counting the loops: it stops
 * after the set number of loops, and repeats until detached when that number is 0 or less.
 */
package com.opensource.svgaplayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private int loops;
    private int loopCount;
    private ValueAnimator animator;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    /** Plays the movie of the SVGADrawable shown; without one there is nothing to play. */
    public void startAnimation() {
        Drawable drawable = getDrawable();
        if (!(drawable instanceof SVGADrawable)) {
            return;
        }
        SVGAVideoEntity movie = ((SVGADrawable) drawable).videoItem;
        stopAnimation();
        loopCount = 0;
        animator = ValueAnimator.ofInt(0, movie.frames - 1);
        animator.setDuration(movie.frames * 1000L / movie.fps);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                loopCount++;
                if (loops > 0 && loopCount >= loops) {
                    animation.end();
                }
            }
        });
        animator.start();
    }

    private void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }
}
