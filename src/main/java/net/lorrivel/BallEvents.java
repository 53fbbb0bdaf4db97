package net.lorrivel;

/**
 * Events of the floating panel.
 */
public class BallEvents {

    /** A setting shown by the panel's info item of the same index (1..5) has changed. */
    public static class SettingEvent {
        public final int settingId;

        public SettingEvent(int settingId) {
            this.settingId = settingId;
        }
    }
}
