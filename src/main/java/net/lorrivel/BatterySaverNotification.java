/*
 * Abstract base that fixes the icon, title, category and tap target (BatterySaverActivity with
 * source "Push") for battery saver notifications, leaving the condition, message, ids and schedule
 * to subclasses.
 */
package net.lorrivel;

import android.content.Intent;

import cacheclean.booster.free.mobilephone.R;

import net.zvs.BatterySaverActivity;

public abstract class BatterySaverNotification extends NotificationItem {
    @Override
    public int getIconRes() {
        return R.drawable.nw;
    }

    @Override
    public Intent getIntent() {
        return new Intent(AppContext.get(), BatterySaverActivity.class).putExtra("source", "Push");
    }

    @Override
    public String getTitle() {
        return AppContext.get().getString(R.string.j_);
    }

    @Override
    public NotificationCategory getCategory() {
        return NotificationItem.NotificationCategory.BATTERY_SAVER;
    }


}
