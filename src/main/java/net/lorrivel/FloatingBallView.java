/*
 * Draggable floating ball that shows the memory percent and opens BoostActivity when tapped. It
 * shares the window layout params from FloatingBallManager: onTouch moves the window with the
 * finger and snaps it to the left or right edge on release. onTouch returns true only for drags,
 * so a plain tap still reaches onClick. While attached, a 2-second timer refreshes the percent and
 * may make a hidden ball visible again, with a cap on how often.
 */
package net.lorrivel;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cacheclean.booster.free.mobilephone.R;

import java.util.concurrent.TimeUnit;

import net.cc.BoostActivity;
import net.fz.PercentView;

public class FloatingBallView extends RelativeLayout implements View.OnClickListener, View.OnTouchListener {
    private PercentView percentView;
    private ImageView iconView;
    /**
     * lastRaw is the previous move position, used for per-event deltas; downRaw is where the press
     * began, used for the slop test.
     */
    private float lastRawX = 0, lastRawY = 0;
    private float downRawX, downRawY;
    /**
     * The manager's params object is changed in place and then handed back through updateLayout.
     */
    private WindowManager.LayoutParams windowParams;
    private TimerSubscription refreshTimer;

    public FloatingBallView(Context context) {
        this(context, null);
    }

    public FloatingBallView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingBallView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.e3, FloatingBallView.this,
                true);
        percentView = rootView.findViewById(R.id.v0);
        iconView = rootView.findViewById(R.id.v1);
        percentView.setTypeface(FontManager.getMediumFont());
        percentView.animateTo(MemoryStatus.getInstance().getPercent(), 1500, true);
        setOnTouchListener(this);
        setOnClickListener(this);

        windowParams = FloatingBallManager.getInstance().getLayoutParams();
        // The icon is chosen once, here, from whether memory is above 60 percent; every touch
        // resets it to a2.
        if (MemoryStatus.getInstance().getPercent() > 60) {
            iconView.setImageResource(R.mipmap.a3);
        } else {
            iconView.setImageResource(R.mipmap.a2);

        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Ticks every 2 seconds on the main scheduler, so the view can be changed directly; the
        // subscription is dropped on detach.
        refreshTimer = TimerObservable.interval(2, TimeUnit.SECONDS)
                .observeOn(MainScheduler.getInstance())
                .subscribe(new TimerSubscriber<Long>() {



                    @Override
                    public void onTick(Long value) {


                        // value counts ticks, and value × 60 is a multiple of 72000 only when
                        // value is a multiple of 1200. That is every 1200 × 2 s = 40 minutes,
                        // skipping tick 0, and only while the ball is gone.
                        if (value > 0 && value * 60 % 72000 == 0 && getVisibility()==View.GONE) {
                            // The counter key is DateFormatter.format of now plus "day". At most 8
                            // re-shows are counted under one key.
                            String key=DateFormatter.format(System.currentTimeMillis())+"day";
                            int times=Preferences.getInt(getContext(),key,0);
                            if (times<8) {
                                setVisibility(View.VISIBLE);
                                times++;
                                Preferences.putInt(key,times);
                            }
                        }

                        // The percent refreshes on every tick, whether or not the ball is visible.
                        percentView.animateTo(MemoryStatus.getInstance().getPercent(), 1500, true);
                    }
                });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (refreshTimer != null) {
            refreshTimer.unsubscribe();
        }
    }

    /**
     * Returns true only on release after more travel than the touch slop, in either direction.
     * That consumes the event and suppresses onClick.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        boolean onMoveAction = false; // 是否是移动操作
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastRawX = motionEvent.getRawX();
                lastRawY = motionEvent.getRawY();
                downRawX=motionEvent.getRawX();
                downRawY=motionEvent.getRawY();
                iconView.setImageResource(R.mipmap.a2);
                percentView.setTextColor(getResources().getColor(R.color.hd));
                break;
            case MotionEvent.ACTION_MOVE:
                float pointerX = motionEvent.getRawX();
                float pointerY = motionEvent.getRawY();
                final float deltaX = pointerX - lastRawX;
                final float deltaY = pointerY - lastRawY;

                // x and y are int fields, so += truncates: x = 100 plus a delta of 3.7 becomes
                // 103. lastRaw still advances the full 3.7, so fractions are lost on each event.
                windowParams.x += deltaX;
                windowParams.y += deltaY;
                FloatingBallManager.getInstance().updateLayout(windowParams);

                lastRawX = pointerX;
                lastRawY = pointerY;
                // The ball moves with the finger, so the view never sees the drag: a drag beyond the
                // touch slop is no long press.
                if (movedBeyondSlop(pointerX, pointerY)) {
                    cancelLongPress();
                }
                break;
            case MotionEvent.ACTION_UP:
                iconView.setImageResource(R.mipmap.a2);
                percentView.setTextColor(getResources().getColor(R.color.cc));
                float upX = motionEvent.getRawX();
                float screenWidth = ScreenUtil.getScreenWidth(getContext());
                // Snaps by release position. With a width of 1080 and a measured height of 150, a
                // release at 600 puts x at 930, and a release at 500 puts it at 0. y is left where
                // the drag ended.
                if (upX > screenWidth / 2) {
                    windowParams.x = (int) (screenWidth - getMeasuredHeight()) ;
                } else {
                    windowParams.x = 0;
                }
                FloatingBallManager.getInstance().updateLayout(windowParams);

                if(movedBeyondSlop(upX, motionEvent.getRawY())){
                    onMoveAction = true;
                }

                break;
        }
        return onMoveAction;
    }

    /** True when the finger is further than the touch slop from where it went down, either way. */
    private boolean movedBeyondSlop(float rawX, float rawY) {
        int slop = ViewConfiguration.get(AppContext.get()).getScaledTouchSlop();
        return Math.abs(rawX - downRawX) > slop || Math.abs(rawY - downRawY) > slop;
    }


    /**
     * FLAG_ACTIVITY_NEW_TASK is required when the view's context is not an activity.
     */
    @Override
    public void onClick(View view) {
        EventLogger.logEvent("ACT_BOOST_RAM_CLICK", "");

        Intent intent = new Intent(getContext(), BoostActivity.class).putExtra("source", "Ball");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
        Analytics.logEvent("Click_FloatingWidget");

    }
}
