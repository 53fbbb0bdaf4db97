package net.lorrivel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.pm.ShortcutInfoCompat;
import android.support.v4.content.pm.ShortcutManagerCompat;
import android.support.v4.graphics.drawable.IconCompat;

/**
 * Home-screen shortcuts, through the system's pinned shortcuts (the launcher's install-shortcut
 * broadcast before Android 8).
 */
public class ShortcutCreator {

    /**
     * Asks the launcher for a shortcut that opens the target screen with the extras; the target
     * class names the shortcut, so a second request for it replaces the first.
     */
    public static void createShortcut(Context context, String title, Bitmap icon, Class<?> target, Bundle extras) {
        Intent intent = new Intent(context, target)
                .setAction(Intent.ACTION_MAIN)
                .putExtras(extras);
        ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(context, target.getName())
                .setShortLabel(title)
                .setIcon(IconCompat.createWithBitmap(icon))
                .setIntent(intent)
                .build();
        ShortcutManagerCompat.requestPinShortcut(context, shortcut, null);
    }
}
