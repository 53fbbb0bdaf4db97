package net.lorrivel;

/**
 * A notification switch of Settings was turned on or off: which 1 is the notice toggle, 2 the
 * resident notification bar.
 */
public class NotificationSwitchEvent {
    public final boolean enabled;
    public final int which;

    public NotificationSwitchEvent(boolean enabled, int which) {
        this.enabled = enabled;
        this.which = which;
    }
}
