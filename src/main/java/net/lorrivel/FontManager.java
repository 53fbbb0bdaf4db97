package net.lorrivel;

import android.graphics.Typeface;

/**
 * The app's typefaces: the system's medium and regular sans-serif faces.
 */
public class FontManager {
    public static Typeface getMediumFont() {
        return Typeface.create("sans-serif-medium", Typeface.NORMAL);
    }

    public static Typeface getRegularFont() {
        return Typeface.create("sans-serif", Typeface.NORMAL);
    }
}
