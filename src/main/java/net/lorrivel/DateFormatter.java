package net.lorrivel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Day keys: a time in milliseconds as its local date, yyyyMMdd.
 */
public class DateFormatter {
    public static String format(long millis) {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(millis));
    }
}
