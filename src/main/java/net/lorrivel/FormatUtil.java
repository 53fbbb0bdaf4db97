package net.lorrivel;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Number formats for sizes and camera resolutions.
 */
public class FormatUtil {
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    /**
     * A byte count in the largest unit (1024 steps) that keeps the value at 1 or more, e.g.
     * "1.5GB", with the given number of decimals; without the unit when withUnit is false.
     */
    public static CharSequence formatSize(long bytes, boolean withUnit, int decimals) {
        String[] parts = sizeParts(bytes, decimals);
        return withUnit ? parts[0] + parts[1] : parts[0];
    }

    /** The same size as [0] the number and [1] its unit. */
    static String[] sizeParts(long bytes, int decimals) {
        double value = bytes;
        int unit = 0;
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        return new String[]{new BigDecimal(value).setScale(decimals, RoundingMode.HALF_UP).toPlainString(), UNITS[unit]};
    }

    /**
     * A camera's pixel count in hundredths of a megapixel, the form the device page stores and
     * shows divided by 100: 13,000,000 pixels give 1300, shown as 13.0.
     */
    public static int toCameraPixels(long pixels) {
        return (int) Math.round(pixels / 10000.0);
    }
}
