package net.lorrivel;

/**
 * Byte counts for display, in steps of 1024: "512 B", "1.5 KB", "12.3 MB".
 */
public class SizeFormatter {
    public static String format(long bytes) {
        String[] parts = formatParts(bytes);
        return parts[0] + " " + parts[1];
    }

    /** [0] the number, [1] its unit. */
    public static String[] formatParts(long bytes) {
        return FormatUtil.sizeParts(bytes, bytes < 1024 ? 0 : 1);
    }
}
