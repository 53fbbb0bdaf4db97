package net.lorrivel;

import android.animation.Animator;

/**
 * An Animator.AnimatorListener whose callbacks do nothing; subclasses override the end.
 */
public class AnimatorEndAdapter implements Animator.AnimatorListener {
    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
