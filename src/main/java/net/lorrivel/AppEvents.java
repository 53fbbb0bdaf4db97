package net.lorrivel;

/**
 * App-wide events.
 */
public class AppEvents {

    /** Debug mode was turned on or off (five taps on Settings' debug row). */
    public static class DebugModeEvent {
        public final boolean enabled;

        public DebugModeEvent(boolean enabled) {
            this.enabled = enabled;
        }
    }
}
