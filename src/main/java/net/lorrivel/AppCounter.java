package net.lorrivel;

/**
 * The number of running apps.
 */
public class AppCounter {

    public static int count() {
        return RunningApps.getRunningApps(AppContext.get()).size();
    }
}
