package net.swipe;

/**
 * The swipe switch of Settings: 1 on, 0 off. It lives in memory for the life of the process.
 */
public class SwipeSettings {
    public static int switchState = 0;
}
