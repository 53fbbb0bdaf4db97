package net;

import android.os.Environment;

import java.io.File;

import cacheclean.booster.free.mobilephone.R;
import net.cc.BoostActivity;

/**
 * Junk clean: deletes the junk files it can reach while the loading animation plays, then opens
 * the result page (type 2) with the size removed. Junk is everything in the app's cache folders
 * and, on the external storage, the temporary (.tmp) and log (.log) files and the files in
 * folders named cache.
 */
public class JunkCleanActivity extends BoostActivity {

    @Override
    protected int getResultType() {
        return 2;
    }

    @Override
    protected int getStatusText() {
        return R.string.junk_status;
    }

    /** Deletes the junk; returns the size removed, in bytes. */
    @Override
    protected long clean() {
        long removed = deleteContents(getCacheDir()) + deleteContents(getExternalCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            removed += sweep(Environment.getExternalStorageDirectory());
        }
        return removed;
    }

    /** Deletes the .tmp and .log files under the folder and the contents of its cache folders. */
    private static long sweep(File dir) {
        long removed = 0;
        File[] files = dir.listFiles();
        if (files == null) {
            return 0;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                removed += name.equals("cache") || name.equals(".cache") ? deleteContents(file) : sweep(file);
            } else if (name.endsWith(".tmp") || name.endsWith(".log")) {
                removed += delete(file);
            }
        }
        return removed;
    }

    /** Deletes everything in the folder, which itself stays; returns the size of the files deleted. */
    private static long deleteContents(File dir) {
        long removed = 0;
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return 0;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                removed += deleteContents(file);
                file.delete();
            } else {
                removed += delete(file);
            }
        }
        return removed;
    }

    private static long delete(File file) {
        long length = file.length();
        return file.delete() ? length : 0;
    }
}
