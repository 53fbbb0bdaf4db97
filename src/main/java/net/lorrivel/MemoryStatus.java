package net.lorrivel;

/**
 * The RAM in use, as a percentage of the total, read fresh on each call.
 */
public class MemoryStatus {
    private static final MemoryStatus INSTANCE = new MemoryStatus();

    public static MemoryStatus getInstance() {
        return INSTANCE;
    }

    /** Used RAM, 0..100; 0 when the total is unknown. */
    public int getPercent() {
        long total = MemoryInfo.getTotalMemory();
        if (total <= 0) {
            return 0;
        }
        long used = total - MemoryInfo.getAvailableMemory(AppContext.get());
        return (int) (used * 100 / total);
    }
}
