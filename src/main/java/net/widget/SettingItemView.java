/*
 * Builds one settings row. The view sets its own horizontal layout, padding and minimum height,
 * inflates item_setting into itself, and keeps handles to its five parts for the setters. A tap
 * never changes the toggle image; the row only forwards the tap, and the caller decides the new
 * state and shows it through setToggleImage.
 */
package net.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cacheclean.booster.free.mobilephone.R;

/**
 * A row of the settings screen: icon, title, a line of content, a new-version dot and a toggle
 * image. A tap on the row goes to its OnToggleChangeListener.
 */
public class SettingItemView extends LinearLayout implements View.OnClickListener {

    /** Told of each tap on the row. */
    public interface OnToggleChangeListener {
        void onToggleChanged();
    }

    private final ImageView iconView;
    private final TextView titleView;
    private final TextView contentView;
    private final ImageView newTipView;
    private final ImageView toggleView;
    private OnToggleChangeListener listener;

    public SettingItemView(Context context) {
        this(context, null);
    }

    public SettingItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 16 dp in pixels, truncated: at density 2 this gives 32 px at the sides, 16 px at top and
        // bottom, and a 128 px (64 dp) minimum height.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding / 2, padding, padding / 2);
        setMinimumHeight(padding * 4);
        // Inflated into this view, so the lookups below find the layout's parts as children of the
        // row.
        LayoutInflater.from(context).inflate(R.layout.item_setting, this, true);
        iconView = findViewById(R.id.setting_icon);
        titleView = findViewById(R.id.setting_title);
        contentView = findViewById(R.id.setting_content);
        newTipView = findViewById(R.id.setting_new_tip);
        toggleView = findViewById(R.id.setting_toggle);
        setOnClickListener(this);
    }

    public void setLeftIcon(int drawableRes) {
        iconView.setImageResource(drawableRes);
    }

    public void setMainTitle(int stringRes) {
        titleView.setText(stringRes);
    }

    public void setToggleImage(int drawableRes) {
        toggleView.setImageResource(drawableRes);
    }

    public void setContent(int stringRes) {
        // Resolves the string and takes the same path, so the content line is shown here too.
        setContent(getContext().getString(stringRes));
    }

    public void setContent(String content) {
        contentView.setText(content);
        contentView.setVisibility(VISIBLE);
    }

    /** Clears the content line and hides it. */
    public void resetContent() {
        contentView.setText("");
        // GONE rather than INVISIBLE, so the empty line takes no space in the row.
        contentView.setVisibility(GONE);
    }

    public void setItemVisiable(boolean visible) {
        // Hides the whole row, not just its toggle; GONE also frees its space in the list.
        setVisibility(visible ? VISIBLE : GONE);
    }

    public void setNewTipVisible(boolean visible) {
        newTipView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setOnToggleChangeListener(OnToggleChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // With no listener, a tap does nothing. The listener gets no state, so it must read or
        // keep the setting itself.
        if (listener != null) {
            listener.onToggleChanged();
        }
    }
}
