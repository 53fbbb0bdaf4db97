package net;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.widget.Toolbar;
import android.text.format.Formatter;
import android.widget.TextView;

import java.io.File;

import cacheclean.booster.free.mobilephone.R;
import net.elrarix.ResultActivity;
import net.lorrivel.BackgroundTasks;
import net.lorrivel.BaseActivity;

/**
 * Junk clean: deletes the junk files it can reach while the loading animation plays, then opens
 * the result page (type 2) with the size removed. Junk is everything in the app's cache folders
 * and, on the external storage, the temporary (.tmp) and log (.log) files and the files in
 * folders named cache.
 */
public class JunkCleanActivity extends BaseActivity {
    /** The least time the animation plays, so the work is seen even when it is quick. */
    private static final long MIN_DURATION = 3000;

    private final Handler handler = new Handler();
    private String source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_progress);
        setSupportActionBar((Toolbar) findViewById(R.id.f1));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) findViewById(R.id.progress_status)).setText(R.string.junk_status);

        // The result page needs a source: a screen started with none (from the floating panel)
        // hands on an empty one.
        source = getIntent().getStringExtra("source");
        if (source == null) {
            source = "";
        }
        final File internalCache = getCacheDir();
        final File externalCache = getExternalCacheDir();
        final long startTime = SystemClock.uptimeMillis();
        BackgroundTasks.execute(new Runnable() {
            @Override
            public void run() {
                long removed = deleteContents(internalCache) + deleteContents(externalCache);
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    removed += sweep(Environment.getExternalStorageDirectory());
                }
                final long size = removed;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showResult(size);
                    }
                }, Math.max(0, startTime + MIN_DURATION - SystemClock.uptimeMillis()));
            }
        });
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

    /** Opens the result page with the size removed; nothing removed gives an empty size. */
    private void showResult(long removed) {
        if (isFinishing()) {
            return;
        }
        startActivity(new Intent(this, ResultActivity.class)
                .putExtra("resultType", 2)
                .putExtra("resultSize", removed > 0 ? Formatter.formatFileSize(this, removed) : "")
                .putExtra("source", source));
        finish();
    }
}
