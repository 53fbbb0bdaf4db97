package net.lorrivel;

/**
 * Start-up warm-up: reads the memory figures and the running apps once, off the main thread,
 * so that the first screens that show them do not wait.
 */
public class WarmupTask {
    public static void start() {
        BackgroundTasks.execute(new Runnable() {
            @Override
            public void run() {
                DebugLog.log("Warmup", MemoryInfo.getTotalMemory(), RunningApps.getRunningApps(AppContext.get()).size());
            }
        });
    }
}
