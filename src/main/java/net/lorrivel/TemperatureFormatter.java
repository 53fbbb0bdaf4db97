package net.lorrivel;

import java.util.Locale;

/**
 * Shows a temperature in the unit chosen in Settings: the "temperature_unit" preference, 0 for
 * Celsius (the default) and 1 for Fahrenheit.
 */
public class TemperatureFormatter {

    public static String format(double celsius) {
        if (Preferences.getInt("temperature_unit", 0) == 1) {
            return String.format(Locale.US, "%.1f°F", celsius * 9 / 5 + 32);
        }
        return String.format(Locale.US, "%.1f°C", celsius);
    }
}
