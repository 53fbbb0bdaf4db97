package net.lorrivel;

import android.app.ActivityManager;
import android.content.Context;
import android.os.StatFs;

/**
 * RAM and storage sizes, in bytes.
 */
public class MemoryInfo {

    private static ActivityManager.MemoryInfo read(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info;
    }

    public static long getTotalMemory() {
        return read(AppContext.get()).totalMem;
    }

    public static long getAvailableMemory(Context context) {
        return read(context).availMem;
    }

    /** The total size of the file system that holds the path. */
    public static long getStorageSize(String path) {
        StatFs statFs = new StatFs(path);
        return statFs.getBlockCountLong() * statFs.getBlockSizeLong();
    }
}
