/*
 * Reads and writes the screen brightness level and its automatic mode directly through the system
 * settings content resolver. Every call sees the current system value, since nothing is cached
 * here.
 */
package net.lorrivel;

import android.content.Context;
import android.provider.Settings;

/**
 * The screen brightness (0..255) and its automatic mode, as the system settings hold them.
 */
public class BrightnessSettings {
    public static int getBrightness(Context context) {
        // When the setting is absent, this falls back to 128, the middle of the 0..255 range.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
    }

    public static void setBrightness(Context context, int brightness) {
        // No clamp is applied, so the caller must pass 0..255. Writing needs the WRITE_SETTINGS
        // permission.
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
    }

    /** 1 (SCREEN_BRIGHTNESS_MODE_AUTOMATIC) when the brightness is automatic, else 0. */
    public static int getAutoMode(Context context) {
        // When the mode setting is absent, manual is reported.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }

    public static void enableAuto(Context context) {
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
    }

    public static void disableAuto(Context context) {
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }
}
