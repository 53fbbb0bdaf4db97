package net.entry;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * An entry of the photo cleaner's result page (its title, size and thumbnails); a tap anywhere
 * on it opens its screen.
 */
public class EntryLayout extends LinearLayout {
    public EntryLayout(Context context) {
        super(context);
    }

    public EntryLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
