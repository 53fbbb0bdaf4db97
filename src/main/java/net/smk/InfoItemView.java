/*
 * Binds one floating-panel item to a system setting chosen by an index from 1 to 5. setInfo picks
 * the title and icon from parallel tables and reads the setting. updateInfo turns the setting into
 * text and dims the icon when it is off. onClick writes the next value straight into
 * Settings.System or the AudioManager, then posts a SettingEvent with the index; it does not call
 * updateInfo itself.
 */
package net.smk;

import android.content.ContentResolver;
import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cacheclean.booster.free.mobilephone.R;
import net.lorrivel.BallEvents;
import net.lorrivel.EventBusManager;

/**
 * One of the floating panel's five setting items: 1 auto-rotate, 2 sound, 3 screen timeout,
 * 4 vibrate on touch, 5 touch sounds. It shows the setting's state; a tap changes the setting and
 * posts BallEvents.SettingEvent with the item's index, which refreshes it.
 */
public class InfoItemView extends LinearLayout implements View.OnClickListener {
    /**
     * TITLES and ICONS are read at index - 1, so their entries must stay in the 1..5 order of the
     * switch cases below.
     */
    private static final int[] TITLES = {R.string.info_rotate, R.string.info_sound, R.string.info_timeout,
            R.string.info_haptic, R.string.info_touch_sound};
    private static final int[] ICONS = {R.drawable.info_rotate, R.drawable.info_sound, R.drawable.info_timeout,
            R.drawable.info_haptic, R.drawable.info_touch_sound};
    /** The screen timeouts that a tap steps through, in milliseconds. */
    private static final int[] TIMEOUTS = {15000, 30000, 60000, 120000, 300000, 600000};

    private final ImageView iconView;
    private final TextView titleView;
    private final TextView stateView;
    /**
     * Zero until setInfo runs; a tap before that matches no case, changes nothing, and still posts
     * an event with 0.
     */
    private int index;

    public InfoItemView(Context context) {
        this(context, null);
    }

    public InfoItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InfoItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.info_item, this, true);
        iconView = findViewById(R.id.info_icon);
        titleView = findViewById(R.id.info_title);
        stateView = findViewById(R.id.info_state);
        setOnClickListener(this);
    }

    /** Makes this the item of the setting with the given index, 1..5, and shows its state. */
    public void setInfo(int index) {
        this.index = index;
        // An index outside 1..5 throws ArrayIndexOutOfBoundsException here, before anything is
        // shown.
        titleView.setText(TITLES[index - 1]);
        iconView.setImageResource(ICONS[index - 1]);
        updateInfo(index);
    }

    /** Shows the current state of the setting with the given index. */
    public void updateInfo(int index) {
        ContentResolver resolver = getContext().getContentResolver();
        boolean on;
        String state;
        switch (index) {
            case 1:
                on = Settings.System.getInt(resolver, Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
                state = getContext().getString(on ? R.string.info_on : R.string.info_off);
                break;
            case 2:
                // Only RINGER_MODE_NORMAL counts as on; vibrate and silent both dim the icon but
                // show different words.
                int mode = audio().getRingerMode();
                on = mode == AudioManager.RINGER_MODE_NORMAL;
                state = getContext().getString(on ? R.string.info_on
                        : mode == AudioManager.RINGER_MODE_VIBRATE ? R.string.info_vibrate : R.string.info_silent);
                break;
            case 3:
                // Converted to whole seconds, with 30 seconds when no value is stored. Under a
                // minute shows seconds, otherwise whole minutes by integer division: 90000 ms
                // shows 1 minute and 120000 ms shows 2.
                int seconds = Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 30000) / 1000;
                // A timeout has no off state, so this item's icon is never dimmed.
                on = true;
                state = seconds < 60 ? getContext().getString(R.string.info_seconds, seconds)
                        : getContext().getString(R.string.info_minutes, seconds / 60);
                break;
            case 4:
                on = Settings.System.getInt(resolver, Settings.System.HAPTIC_FEEDBACK_ENABLED, 1) == 1;
                state = getContext().getString(on ? R.string.info_on : R.string.info_off);
                break;
            // Takes 5 and any other index as touch sounds, so the text is always set.
            default:
                on = Settings.System.getInt(resolver, Settings.System.SOUND_EFFECTS_ENABLED, 1) == 1;
                state = getContext().getString(on ? R.string.info_on : R.string.info_off);
                break;
        }
        stateView.setText(state);
        iconView.setAlpha(on ? 1f : 0.4f);
    }

    @Override
    public void onClick(View v) {
        ContentResolver resolver = getContext().getContentResolver();
        switch (index) {
            case 1:
                flip(resolver, Settings.System.ACCELEROMETER_ROTATION, 0);
                break;
            case 2:
                // Normal goes to vibrate, and vibrate and silent both go back to normal, so a tap
                // never sets silent.
                audio().setRingerMode(audio().getRingerMode() == AudioManager.RINGER_MODE_NORMAL
                        ? AudioManager.RINGER_MODE_VIBRATE : AudioManager.RINGER_MODE_NORMAL);
                break;
            case 3:
                int timeout = Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 30000);
                // Takes the first entry above the current timeout, and wraps to the first entry
                // when there is none: 30000 becomes 60000, 45000 becomes 60000, and 600000 or more
                // becomes 15000.
                int next = TIMEOUTS[0];
                for (int value : TIMEOUTS) {
                    if (value > timeout) {
                        next = value;
                        break;
                    }
                }
                Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, next);
                break;
            case 4:
                flip(resolver, Settings.System.HAPTIC_FEEDBACK_ENABLED, 1);
                break;
            case 5:
                flip(resolver, Settings.System.SOUND_EFFECTS_ENABLED, 1);
                break;
        }
        // Posted after the write and on every tap, whether or not the index matched a case.
        EventBusManager.getInstance().post(new BallEvents.SettingEvent(index));
    }

    private static void flip(ContentResolver resolver, String name, int defValue) {
        // A stored 1 becomes 0 and any other value becomes 1; a missing value reads as defValue
        // first, so with a default of 1 it becomes 0.
        Settings.System.putInt(resolver, name, Settings.System.getInt(resolver, name, defValue) == 1 ? 0 : 1);
    }

    private AudioManager audio() {
        return (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
    }
}
