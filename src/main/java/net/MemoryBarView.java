/*
 * Draws a stroked arc whose length follows a progress value from 0 to 100, and animates changes to
 * it. The constructor reads the start angle, sweep angle, colour and stroke width from styled
 * attributes into a stroke paint. onMeasure fits the arc's bounding box inside the padding, and
 * onDraw scales the angle span by progress. animateTo changes progress: it cancels any running
 * animator, then either interpolates from the current value with a ValueAnimator that redraws on
 * each frame, or sets the value and redraws at once.
 */
package net;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import net.lorrivel.AnimatorEndAdapter;
import cacheclean.booster.free.mobilephone.R;

public class MemoryBarView extends View {

    private int startAngle;
    private int sweepAngle;

    /**
     * Percentage from 0 to 100, written by animateTo or its animator and read by onDraw.
     */
    private float progress;
    private ValueAnimator animator;

    private Paint arcPaint;
    private int strokeWidth;
    private int arcColor;

    private Paint backgroundPaint;

    private RectF arcBounds;

    private int paddingLeft, paddingTop;

    public MemoryBarView(Context context) {
        this(context, null);
    }

    public MemoryBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MemoryBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Each attribute falls back to 0 when unset.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FloatingBallProgressView);
        startAngle = a.getInteger(R.styleable.FloatingBallProgressView_startAngle, 0);
        sweepAngle = a.getInteger(R.styleable.FloatingBallProgressView_sweepAngle, 0);
        arcColor = a.getColor(R.styleable.FloatingBallProgressView_arcColor, 0);
        strokeWidth = (int) a.getDimension(R.styleable.FloatingBallProgressView_arcStrokeWidth, 0);

        a.recycle();

        arcPaint = new Paint();

        arcPaint.setColor(arcColor);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setStyle(Paint.Style.STROKE);


        // antialiase
        arcPaint.setAntiAlias(true);
        arcBounds = new RectF();
        arcBounds.set(0, 0, 0, 0);

        // init background


        backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.BLACK);
        backgroundPaint.setStrokeWidth(2);
        backgroundPaint.setStyle(Paint.Style.STROKE);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // update padding

        paddingLeft = getPaddingLeft();
        paddingTop = getPaddingTop();
        // The stroke is centred on the arc path, so the box is inset by half the stroke width on
        // each side to keep the whole stroke inside the padding; with stroke 10, no padding and a
        // 200-pixel width, left is 5 and right 195.
        arcBounds.left = paddingLeft + strokeWidth / 2;
        arcBounds.top = paddingTop + strokeWidth / 2;
        arcBounds.bottom = (getMeasuredHeight() - getPaddingBottom() - strokeWidth / 2);
        arcBounds.right = (getMeasuredWidth() - getPaddingRight() - strokeWidth / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The drawn span is the angle difference scaled by progress, using float division since
        // progress is a float; startAngle 135, sweepAngle 405 and progress 50 give (405-135)*0.5 =
        // 135 degrees, truncated to an int.
        int sweep = (int) ((sweepAngle - startAngle) * (progress / 100));

        canvas.drawArc(arcBounds, startAngle, sweep, false, arcPaint);

    }

    public synchronized float getProgress() {
        return progress;
    }

    public synchronized void animateTo(int progress, long duration, boolean animate) {
        if (progress < 0) {

            throw new IllegalArgumentException("progress not less than 0");
        }
        // Values above 100 are clamped instead of rejected, unlike negatives.
        if (progress > 100) {
            progress = 100;
        }
        if (progress <= 100) {
            // A running animation would overwrite the new value on its next frames.
            if (animator != null) {
                animator.cancel();
            }
            if (animate && duration > 0) {
                // Starts from the current progress, so a call made during an earlier animation
                // continues from wherever the bar had reached.
                animator = ValueAnimator.ofFloat(this.progress, progress)
                        .setDuration(duration);

                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        MemoryBarView.this.progress = (float) animator.getAnimatedValue();
                        invalidate();
                    }
                });
                animator.addListener(new AnimatorEndAdapter() {

                    @Override
                    public void onAnimationEnd(Animator animation) {
                    }
                });

                animator.start();
            } else {
                // without animate

                this.progress = progress;
                invalidate();
            }
        }
    }
}
