package net.lorrivel;

import net.MemoryUsage;

/**
 * The number of running apps.
 */
public class AppCounter {

    public static int count() {
        return MemoryUsage.getRunningAppCount();
    }
}
