package net;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cacheclean.booster.free.mobilephone.R;

import net.lorrivel.ScreenUtil;

/**
 * Overlay that plays a scripted sequence after inflation. The icon rises while the list scrolls to
 * item 4, then moves to the horizontal centre. Item 4 is pressed, the list shrinks to one row, the
 * icon drops onto that row, and the row's status turns to "On".
 */
public class BoostAnimView extends RelativeLayout implements View.OnClickListener {

    private RecyclerView recyclerView;
    private LinearLayout bodyLayout;
    private RelativeLayout container;
    private Button button;
    private ImageView icon;
    private SwitchAdapter adapter;
    private ScrollLayoutManager layoutManager;

    private ViewPropertyAnimatorCompat startAnimator;
    private ViewPropertyAnimatorCompat endAnimator;
    private ViewPropertyAnimatorCompat moveAnimator;
    // Set by the close button; delayed steps still pending then do nothing.
    private boolean closed;

    public BoostAnimView(Context context) {
        this(context, null);
    }

    public BoostAnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BoostAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only after inflation, so lookups happen here rather than in the
        // constructor, and before any field below is used.
        initViews();
        button.setOnClickListener(this);
        layoutManager = new ScrollLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            /**
             * Takes over every touch event sent to the RecyclerView, so the list
             * cannot be scrolled or clicked by the user.
             *
             * @param rv the RecyclerView sending the event
             * @param e  The motion event being dispatched to the children of RV
             * @return true to capture the event.
             */
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                return true;
            }

            /**
             * Process a touch event as part of a gesture that was claimed by returning true from
             * a previous call to {@link #onInterceptTouchEvent(RecyclerView, MotionEvent)}.
             *
             * @param rv the RecyclerView sending the event
             * @param e  The motion event being dispatched to the children of RV
             */
            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            /**
             * Called when a child of RecyclerView does not want RecyclerView and its ancestors to
             * intercept touch events with
             * {@link ViewGroup#onInterceptTouchEvent(MotionEvent)}.
             *
             * @param disallowIntercept True if the child does not want the parent to
             *                          intercept touch events.
             */
            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
        // Five items make position 4 the last row, which the script scrolls to and presses.
        // Positions 0–3 show alternating state icons.
        adapter = new SwitchAdapter(5);
        recyclerView.setAdapter(adapter);
        scheduleEntrance();
    }

    private void initViews() {
        container = findViewById(R.id.e6);
        bodyLayout = findViewById(R.id.e7);
        button = findViewById(R.id.ea);
        recyclerView = findViewById(R.id.e9);
        icon = findViewById(R.id.e_);
    }

    /**
     * Timeline: the rise starts 300 ms after inflation and lasts 500 ms. Centring starts 600 ms
     * after the rise begins, about 100 ms after it ends.
     */
    private void scheduleEntrance() {
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateUp();
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        animateToCenter();
                    }
                }, 600);
            }
        }, 300);
    }

    private void animateUp() {
        if (closed) {
            return;
        }
        // The same pixel distance drives both the icon rise and the scroller step. If it is 120
        // px, the icon rises 120 px in 500 ms and each scroll step moves the list 120 px in 500
        // ms, so they keep pace.
        int distance =(int) (getResources().getDimension(R.dimen.x) - getResources().getDimension(R.dimen.a6));
        startAnimator = ViewCompat.animate(icon).translationYBy(-distance).setDuration(500).setInterpolator(new LinearInterpolator());
        startAnimator.start();
        layoutManager.setScrollSpeed(distance);
        // ScrollLayoutManager routes this through ConstantSpeedScroller, not the default scroller.
        recyclerView.smoothScrollToPosition(4);
    }

    private void animateToCenter() {
        if (closed) {
            return;
        }
        // The icon shifts left by half of (list width − icon width − 20 dp). For example, with a
        // 1000 px list, a 100 px icon and 20 dp = 60 px, that is −420 px. translationY(0) undoes
        // the rise.
        endAnimator = ViewCompat.animate(icon)
                .translationX(-(recyclerView.getWidth() - icon.getWidth() - ScreenUtil.dpToPx(getContext(), 20))/2)
                .translationY(0)
                .setDuration(500)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        animateItemPress();
                    }
                });
        endAnimator.start();
    }

    private void animateItemPress() {
        // 执行一个按下的动作
        final View pressedView = layoutManager.findViewByPosition(4);
        if (pressedView != null) {
            pressedView.setPressed(true);
            pressedView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pressedView.setPressed(false);
                    pressedView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (closed) {
                                return;
                            }
                            // With one item, bindItemView takes its single-row branch: full row,
                            // toggle visible, status "Off". notifyDataSetChanged forces that
                            // rebind.
                            adapter.setItemCount(1);
                            // translationX(0) undoes the centring. Y is icon height − list height
                            // + half the row height. For example, 80 − 900 + 60 = −760 px.
                            moveAnimator = ViewCompat.animate(icon)
                                    .translationX(0)
                                    .translationY(icon.getHeight() - recyclerView.getHeight() + pressedView.getHeight() / 2)
                                    .setDuration(500)
                                    .withEndAction(new Runnable() {
                                        @Override
                                        public void run() {
                                            // After the shrink the only row is at position 0. This
                                            // overrides what bindItemView set, and any later
                                            // rebind would show "Off" again.
                                            View view = layoutManager.findViewByPosition(0);
                                            if (view != null) {
                                                SwitchViewHolder viewHolder = (SwitchViewHolder) recyclerView.getChildViewHolder(view);
                                                viewHolder.toggleIcon.setImageResource(R.mipmap.a_);
                                                viewHolder.statusText.setText("On");
                                            }
                                        }
                                    });
                            moveAnimator.start();
                        }
                    }, 500);
                }
            }, 500);
        }
    }


    @Override
    public void onClick(View v) {
        closed = true;
        if (startAnimator != null) {
            startAnimator.cancel();
        }
        if (endAnimator != null) {
            endAnimator.cancel();
        }
        if (moveAnimator != null) {
            moveAnimator.cancel();
        }
        // Container fade and body shrink/rotate both run 600 ms, so they finish together.
        ViewCompat.animate(container).alpha(0.f).setDuration(600).start();
        ViewCompat.animate(bodyLayout)
                .scaleX(0f)
                .scaleY(0f)
                .rotationBy(-90.f)
                .translationXBy(getWidth() / 2)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // The reset returns the icon and list to their start state before the host
                        // closes.
                        container.setVisibility(GONE);
                        icon.setTranslationX(0);
                        icon.setTranslationY(0);
                        recyclerView.scrollToPosition(0);
                        // Only an Activity context is finished; a wrapping context such as a
                        // ContextThemeWrapper fails instanceof, and nothing closes.
                        if (getContext() instanceof Activity) {
                            ((Activity) getContext()).finish();
                        }
                    }
                }).setDuration(600)
                .start();
    }

    /**
     * The item count is a plain field, not derived from data. Change it only through setItemCount
     * so the list is notified.
     */
    static class SwitchAdapter extends RecyclerView.Adapter {

        SwitchAdapter(int itemCount) {
            this.itemCount = itemCount;
        }

        public void setItemCount(int count) {
            this.itemCount = count;
            notifyDataSetChanged();
        }

        private int itemCount;

        public SwitchViewHolder createHolder(ViewGroup parent, int viewType) {
            return new SwitchViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.a1, parent, false));
        }

        public void bindItemView(SwitchViewHolder holder, int position) {
            // The single-item check wins over position, so with one item, position 0 is a full
            // row, not a state icon. Every branch sets all five visibilities because holders are
            // recycled, and an omitted one would keep the previous item's state.
            if (getItemCount() == 1) {
                holder.stateIcon.setVisibility(GONE);
                holder.container.setVisibility(VISIBLE);
                holder.titleText.setVisibility(VISIBLE);
                holder.statusText.setVisibility(VISIBLE);
                holder.toggleIcon.setVisibility(VISIBLE);
                holder.statusText.setText("Off");
                holder.toggleIcon.setImageResource(R.mipmap.y);

            } else if (position == 4) {
                holder.stateIcon.setVisibility(GONE);
                holder.container.setVisibility(VISIBLE);
                holder.titleText.setVisibility(VISIBLE);
                holder.statusText.setVisibility(VISIBLE);
                holder.toggleIcon.setVisibility(GONE);
                holder.statusText.setText("Off");
                holder.toggleIcon.setImageResource(R.mipmap.y);
            } else {
                holder.stateIcon.setVisibility(VISIBLE);
                holder.container.setVisibility(GONE);
                holder.titleText.setVisibility(GONE);
                holder.statusText.setVisibility(GONE);
                holder.toggleIcon.setVisibility(GONE);
                // Even positions get q8 and odd ones q9, so rows 0–3 alternate.
                holder.stateIcon.setImageResource(position % 2 == 0 ? R.drawable.q8 : R.drawable.q9);
            }
        }

        @Override
        public int getItemCount() {
            return itemCount;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItemView((SwitchViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }
    }

    /**
     * Ignores dx/dy and asks for the same vertical move on every step. onTargetFound adds no
     * alignment move, so the list ends wherever the last step left it.
     */
    static class ConstantSpeedScroller extends RecyclerView.SmoothScroller {

        private final float speed;
        private LinearInterpolator interpolator = new LinearInterpolator();

        public ConstantSpeedScroller(float speed) {
            this.speed = speed;
        }

        /**
         * Called when smooth scrolling has started.
         */
        @Override
        protected void onStart() {

        }

        /**
         * Called when smooth scrolling has stopped.
         */
        @Override
        protected void onStop() {

        }

        /**
         * Called on each frame of the smooth-scrolling animation; scrolls vertically by the
         * fixed speed, or stops when there are no children.
         *
         * @param dx     The x difference to the target position.
         * @param dy     The y difference to the target position.
         * @param state  The current state of the RecyclerView.
         * @param action The action to receive the resulting scroll.
         */
        @Override
        protected void onSeekTargetStep(int dx, int dy, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {
            // With no children there is nothing to scroll, so the scroller stops instead of
            // updating.
            if (getChildCount() == 0) {
                stop();
            } else {
                // 500 ms per step matches the icon's 500 ms rise. Casting speed to int drops any
                // fraction.
                action.update(0, (int) speed, 500, interpolator);
            }

        }

        /**
         * {@inheritDoc}
         *
         * @param targetView The view to scroll to
         * @param state      The current scroller state
         * @param action     The controller that controls the smooth scroll
         */
        @Override
        protected void onTargetFound(View targetView, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {

        }
    }

    static class SwitchViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout container;
        private ImageView stateIcon;
        private TextView titleText;
        private ImageView toggleIcon;
        private TextView statusText;

        /**
         * @param itemView The {@link View} being hosted in this RecyclerView
         */

        public SwitchViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
            itemView.setClickable(true);
        }

        private void bindViews(View itemView) {
            stateIcon = itemView.findViewById(R.id.e1);
            container = itemView.findViewById(R.id.e2);
            titleText = itemView.findViewById(R.id.e3);
            statusText = itemView.findViewById(R.id.e4);
            toggleIcon = itemView.findViewById(R.id.e5);
        }
    }

    static class ScrollLayoutManager extends LinearLayoutManager {

        /**
         * Zero until setScrollSpeed is called; a scroll started earlier moves 0 px per step.
         */
        private int scrollSpeed = 0;

        public ScrollLayoutManager(Context context) {
            super(context);
        }

        public void setScrollSpeed(int scrollSpeed) {
            this.scrollSpeed = scrollSpeed;
        }


        /**
         * Scroll to the specified adapter position at the configured constant speed.
         *
         * @param recyclerView
         * @param state
         * @param position     Scroll to this adapter position.
         */
        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
            // A new scroller per call captures the current speed, and speed is final, so a later
            // setScrollSpeed does not affect a scroll already running.
            ConstantSpeedScroller scroller = new ConstantSpeedScroller(scrollSpeed);
            scroller.setTargetPosition(position);
            startSmoothScroll(scroller);
        }
    }
}
