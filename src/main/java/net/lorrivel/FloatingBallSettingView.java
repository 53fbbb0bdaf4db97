/*
 * Expanded floating-ball panel showing memory use, five info tiles, a brightness slider with an
 * automatic-mode box, and shortcuts to junk clean, battery saver and settings. The constructor
 * inflates the layout, paints the current memory percent without animation, reads brightness state
 * and only then wires listeners. Attaching slides the panel in, registers on the event bus and for
 * close-system-dialogs broadcasts and unpauses FloatingBallManager; detaching undoes those three.
 * Tapping the ball runs a boost sequence timed by handler delays: pulse, kill apps in the
 * background, fade the percent out, play the loading animation, then refresh. The close button,
 * backdrop, shortcuts, Home, recents, Back and Menu each end in FloatingBallManager.hide().
 */
package net.lorrivel;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cacheclean.booster.free.mobilephone.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import net.JunkCleanActivity;
import net.LoadingView;
import net.MemoryBarView;
import net.SettingsActivity;
import net.fz.PercentView;
import net.smk.InfoItemView;
import net.zvs.BatterySaverActivity;

public class FloatingBallSettingView extends FrameLayout implements View.OnClickListener {
    private RelativeLayout sliderPanel;
    private LoadingView loadingView;
    private MemoryBarView memoryBar;
    private RelativeLayout ballButton;
    private InfoItemView infoView1, infoView2, infoView3, infoView4, infoView5;
    private PercentView percentView;
    private LinearLayout junkCleanButton, batterySaverButton;
    private ImageView settingsButton, closeButton;
    private TextView statusText;

    private SeekBar brightnessSeekBar;
    private CheckBox autoCheckBox;
    private AnimatorSet scaleAnimSet;
    private ImageView pulseImage;
    /**
     * Runs the timed steps of the boost sequence. The no-argument Handler binds to the
     * constructing thread's looper, so the view must be built on a thread that has one.
     */
    private Handler handler = new Handler();
    /**
     * ballLevel holds the memory percent read by the last updateView; brightnessLevel holds the
     * value read by the last loadSettings.
     */
    private int ballLevel, brightnessLevel;
    private RelativeLayout backdrop;

    public FloatingBallSettingView(Context context) {
        this(context, null);
    }

    public FloatingBallSettingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initViews must run first because every later call uses the fields it sets. loadSettings runs
     * before bindListeners, so the initial setProgress and setChecked do not fire the listeners
     * and write brightness or mode back to the system.
     */
    public FloatingBallSettingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
        updateView(false);
        loadSettings();
        bindListeners();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Slides the window root up from one full height below: the value runs 1→0 over 500 ms, so
        // with a height of 800 the halfway frame sits at 0.5 × 800 = 400 px.
        ValueAnimator animator = ValueAnimator.ofFloat(1, 0).setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float percent = (float) animation.getAnimatedValue();
                getRootView().setTranslationY(percent * getHeight());
            }
        });

        // The close button is made visible only once the slide-in has finished.
        animator.addListener(new AnimatorEndAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                closeButton.setVisibility(VISIBLE);
            }
        });
        animator.start();

        // The panel subscribes to setting events only while attached. Settings are re-read on
        // every attach, and by now the listeners are bound. setProgress therefore writes the value
        // just read back through onProgressChanged, and a changed check state re-applies that
        // mode.
        EventBusManager.getInstance().register(this);
        FloatingBallManager.getInstance().setPaused(false);
        loadSettings();
        // Registration failures are swallowed, so a failed registration only means Home and
        // recents will not hide the panel.
        try {
            IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            getContext().registerReceiver(homeKeyReceiver, intentFilter);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBusManager.getInstance().unregister(this);
        FloatingBallManager.getInstance().setPaused(true);
        // Unregistering a receiver that was never registered throws IllegalArgumentException,
        // which this catch absorbs.
        try {
            getContext().unregisterReceiver(homeKeyReceiver);
        } catch (Exception e) {
        }

    }

    private void initViews() {
        View rootView = LayoutInflater.from(getContext())
                .inflate(R.layout.ai, FloatingBallSettingView.this, true);

        closeButton = rootView.findViewById(R.id.h8);
        settingsButton = rootView.findViewById(R.id.ha);
        sliderPanel = rootView.findViewById(R.id.h7);
        brightnessSeekBar = rootView.findViewById(R.id.hl);
        // A maximum of 255 matches the 0–255 range of the system screen brightness setting.
        brightnessSeekBar.setMax(255);
        autoCheckBox = rootView.findViewById(R.id.hm);

        // Tiles 1 to 5 get the same numbers that onEventMainThread uses to pick which tile to
        // refresh.
        infoView1 = rootView.findViewById(R.id.ho);
        infoView1.setInfo(1);
        infoView2 = rootView.findViewById(R.id.hp);
        infoView2.setInfo(2);
        infoView3 = rootView.findViewById(R.id.hq);
        infoView3.setInfo(3);
        infoView4 = rootView.findViewById(R.id.hr);
        infoView4.setInfo(4);
        infoView5 = rootView.findViewById(R.id.hs);
        infoView5.setInfo(5);

        junkCleanButton = rootView.findViewById(R.id.hi);
        batterySaverButton = rootView.findViewById(R.id.hj);

        ballButton = rootView.findViewById(R.id.he);

        percentView = rootView.findViewById(R.id.hg);
        statusText = rootView.findViewById(R.id.e8);
        loadingView = rootView.findViewById(R.id.ee);

        memoryBar = rootView.findViewById(R.id.hd);

        // Duration 0 draws the bar at the current percent at once.
        memoryBar.animateTo(MemoryStatus.getInstance().getPercent(), 0, false);


        pulseImage = rootView.findViewById(R.id.hb);


        backdrop = rootView.findViewById(R.id.h5);

    }

    /**
     * The automatic brightness mode checks the box and locks the bar; any other value leaves it
     * unchecked.
     */
    private void loadSettings() {
        brightnessLevel = BrightnessSettings.getBrightness(AppContext.get());

        brightnessSeekBar.setProgress(brightnessLevel);

        int autoMode = BrightnessSettings.getAutoMode(AppContext.get());

        boolean auto = autoMode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
        autoCheckBox.setChecked(auto);
        brightnessSeekBar.setEnabled(!auto);


    }

    /**
     * All six click targets share onClick, which tells them apart by view id.
     */
    private void bindListeners() {
        closeButton.setOnClickListener(this);
        settingsButton.setOnClickListener(this);
        junkCleanButton.setOnClickListener(this);
        batterySaverButton.setOnClickListener(this);
        ballButton.setOnClickListener(this);
        backdrop.setOnClickListener(this);

        brightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is not checked, so programmatic setProgress calls also write the
                // brightness, including the one in the auto-mode branch below.
                BrightnessSettings.setBrightness(AppContext.get(), progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        autoCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Turning auto on re-reads the brightness so the locked bar shows the current
                // value, and that setProgress also writes it back through the slider listener.
                // Turning auto off only unlocks the bar.
                if (isChecked) {
                    BrightnessSettings.enableAuto(AppContext.get());
                    brightnessSeekBar.setProgress(BrightnessSettings.getBrightness(AppContext.get()));
                    brightnessSeekBar.setEnabled(false);
                } else {
                    BrightnessSettings.disableAuto(AppContext.get());
                    brightnessSeekBar.setEnabled(true);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The ids match the views bound in bindListeners; any other id falls to default and does
        // nothing.
        switch (v.getId()) {
            case R.id.h8:
                FloatingBallManager.getInstance().hide();
                break;
            case R.id.ha:
                Analytics.logEvent("Click_Settings_FloatingWidget");
                Intent settingsIntent = new Intent(AppContext.get(), SettingsActivity.class);
                // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
                // application context rather than from an activity.
                settingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppContext.get().startActivity(settingsIntent);
                FloatingBallManager.getInstance().hide();
                break;
            case R.id.h5:
                FloatingBallManager.getInstance().hide();
                break;
            case R.id.hi:
                Analytics.logEvent("Click_JunkClean_FloatingWidget");
                Intent junkCleanIntent = new Intent(AppContext.get(), JunkCleanActivity.class);
                junkCleanIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppContext.get().startActivity(junkCleanIntent);
                FloatingBallManager.getInstance().hide();
                break;
            case R.id.hj:
                Analytics.logEvent("Click_BatterySaver_FloatingWidget");
                Intent batterySaverIntent = new Intent(AppContext.get(), BatterySaverActivity.class);
                batterySaverIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppContext.get().startActivity(batterySaverIntent);
                FloatingBallManager.getInstance().hide();
                break;
            // The boost timeline from the tap: at 0 ms the ball pulses and apps are killed; at
            // 1800 ms the percent fades out over 300 ms and the done text fades in over the next
            // 300 ms; at 2800 ms showResultView runs.
            case R.id.he:
                Analytics.logEvent("Click_Boost_Icon");
                statusText.setText(R.string.gb);
                statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                // Blocks a second tap from starting an overlapping sequence until showResultView's
                // final step makes the ball clickable again.
                ballButton.setClickable(false);
                playPulseAnimation();
                // The kill runs on BackgroundTasks, so the UI thread keeps animating meanwhile.
                BackgroundTasks.execute(new Runnable() {
                    @Override
                    public void run() {
                        RunningApps.killUnprotected(AppContext.get());
                    }
                });
                // Hides the loading view and chains two 300 ms fades. The second starts from the
                // first one's end listener, so the fade-out and fade-in never overlap.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadingView.setVisibility(GONE);
                        ValueAnimator percentAnimator = ValueAnimator.ofFloat(1, 0).setDuration(300);
                        final ValueAnimator textAnimator = ValueAnimator.ofFloat(0, 1).setDuration(300);
                        //percent从1渐变到0
                        percentAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator percentAnimator) {
                                percentView.setAlpha((Float) percentAnimator.getAnimatedValue());
                                statusText.setAlpha((Float) percentAnimator.getAnimatedValue());
                            }
                        });
                        percentAnimator.addListener(new AnimatorEndAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                //percent渐变到0之后，status text 从0渐变到1
                                textAnimator.start();
                                percentView.setVisibility(GONE);
                            }
                        });
                        textAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                // Text and size are reapplied on every frame, while alpha goes
                                // 0→1.
                                statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                                statusText.setText(R.string.gc);
                                statusText.setAlpha((Float) valueAnimator.getAnimatedValue());
                            }
                        });
                        percentAnimator.start();
                        // Counted from the start of the fade-out, this runs about 700 ms after the
                        // done text starts fading in.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showResultView();
                            }
                        }, 1000);
                    }
                }, 1800);
                break;

            default:
                break;
        }
    }

    /**
     * Plays the loading view's animator. When it ends, a further 1500 ms pass before
     * updateView(true) restores the normal display and makes the ball clickable again.
     */
    private void showResultView() {
        final AnimatorSet resultAnim = new AnimatorSet();
        loadingView.setVisibility(VISIBLE);
        ValueAnimator loadingAnim = loadingView.createAnimator();
        loadingAnim.addListener(new AnimatorEndAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateView(true);
                        ballButton.setClickable(true);


                    }
                }, 1500);
            }
        });

        // Both are hidden while loading plays; updateView makes them visible again.
        percentView.setVisibility(GONE);
        statusText.setVisibility(GONE);


        // The set holds only the loading animator, so playTogether just starts it.
        resultAnim.playTogether(loadingAnim);
        resultAnim.start();
    }

    /**
     * Delivered on the main thread. Ids 1 to 5 refresh the matching tile; any other id is only
     * logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BallEvents.SettingEvent event) {
        DebugLog.log("FloatingBallSettingView", "event" + event.settingId);
        switch (event.settingId) {
            case 1:
                infoView1.updateInfo(1);
                break;
            case 2:
                infoView2.updateInfo(2);
                break;
            case 3:
                infoView3.updateInfo(3);
                break;
            case 4:
                infoView4.updateInfo(4);
                break;
            case 5:
                infoView5.updateInfo(5);
                break;
        }
    }

    /**
     * Resets the visibility and alpha that the boost sequence changed and hides the loading view.
     * It then shows the current memory percent, animated over 1000 ms when animate is true and at
     * once otherwise. The memory bar is always set at once.
     */
    private void updateView(boolean animate) {
        ballLevel = MemoryStatus.getInstance().getPercent();
        percentView.setVisibility(VISIBLE);
        percentView.setAlpha(1);
        statusText.setVisibility(VISIBLE);
        statusText.setAlpha(1);
        loadingView.setVisibility(GONE);

        DebugLog.log("FloatingBallActivity", "updateView", ballLevel);
        percentView.animateTo(ballLevel, animate ? 1000 : 0, true);
        percentView.setTextColor(Color.WHITE);
        percentView.setTypeface(FontManager.getRegularFont());
        statusText.setTypeface(FontManager.getMediumFont());
        statusText.setText(R.string.ef);
        statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        memoryBar.animateTo(ballLevel, 0, false);

    }

    /**
     * ACTION_CLOSE_SYSTEM_DIALOGS carries a "reason" extra. The Home key and recent-apps reasons
     * both hide the panel; other reasons and a missing extra are ignored.
     */
    private BroadcastReceiver homeKeyReceiver = new BroadcastReceiver() {
        String SYSTEM_REASON = "reason";
        String SYSTEM_HOME_KEY = "homekey";
        String SYSTEM_RECENT_APPS = "recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_REASON);
                if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {
                    FloatingBallManager.getInstance().hide();
                } else if (TextUtils.equals(reason, SYSTEM_RECENT_APPS)) {
                    FloatingBallManager.getInstance().hide();
                }
            }
        }
    };

    /**
     * The ball scales 1→0.8→1 over 500 ms while the memory bar runs down to 0 over 1500 ms. Once
     * the shrink ends, the pulse image grows 1→5 and fades 1→0 together over 500 ms. scaleAnimSet
     * is replaced on each call.
     */
    private void playPulseAnimation() {
        scaleAnimSet = new AnimatorSet();
        final AnimatorSet scaleSmallAnim = new AnimatorSet();
        final AnimatorSet scaleLargeAnim = new AnimatorSet();

        ObjectAnimator scaleSmallAnimX = ObjectAnimator.ofFloat(ballButton, "scaleX", 1.0f, 0.8f, 1.0f).setDuration(500);
        ObjectAnimator scaleSmallAnimY = ObjectAnimator.ofFloat(ballButton, "scaleY", 1.0f, 0.8f, 1.0f).setDuration(500);


        //CLean状态下，球缩小的同时
        memoryBar.animateTo(0, 1500, true);

        percentView.animateIn(1500, true);

        pulseImage.setVisibility(VISIBLE);
        final ValueAnimator scaleAnim = ValueAnimator.ofFloat(1f, 5f).setDuration(500);

        scaleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator scaleAnim) {
                float scale = (float) scaleAnim.getAnimatedValue();
                pulseImage.setScaleX(scale);
                pulseImage.setScaleY(scale);
            }
        });
        final ValueAnimator alphaAnim = ValueAnimator.ofFloat(1f, 0f).setDuration(500);

        alphaAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator alphaAnim) {
                pulseImage.setAlpha((float) alphaAnim.getAnimatedValue());
            }
        });


        scaleSmallAnim.playTogether(scaleSmallAnimX, scaleSmallAnimY);
        scaleSmallAnim.start();
        // Adding the end listener after start() still works, because the 500 ms set ends on a
        // later frame.
        scaleSmallAnim.addListener(new AnimatorEndAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                scaleLargeAnim.playTogether(scaleAnim, alphaAnim);
                scaleLargeAnim.start();
            }
        });
    }


    /**
     * Only ACTION_UP reacts, so one Back or Menu press hides the panel once. The event is still
     * passed on to super.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                case KeyEvent.KEYCODE_MENU:
                    DebugLog.log("FloatingBallActivityView", "KeyEvent.KEYCODE_BACK");
                    FloatingBallManager.getInstance().hide();

                    break;

            }
        }
        return super.dispatchKeyEvent(event);
    }
}
