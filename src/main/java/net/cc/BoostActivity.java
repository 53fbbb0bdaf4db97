package net.cc;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.format.Formatter;
import android.widget.TextView;

import cacheclean.booster.free.mobilephone.R;
import net.elrarix.ResultActivity;
import net.lorrivel.AppContext;
import net.lorrivel.BackgroundTasks;
import net.lorrivel.BaseActivity;
import net.lorrivel.MemoryInfo;
import net.lorrivel.RunningApps;

/**
 * Phone boost: kills the running apps that are neither white-listed nor protected while the
 * loading animation plays, then opens the result page (type 3) with the memory freed and the
 * "source" this screen was given. Hibernate and the battery saver run the same kill under their
 * own result type and status text; junk clean runs its own work in the same frame.
 */
public class BoostActivity extends BaseActivity {
    /** The least time the animation plays, so the work is seen even when it is quick. */
    private static final long MIN_DURATION = 3000;

    private final Handler handler = new Handler();
    private String source;

    /** The type of result page this screen opens. */
    protected int getResultType() {
        return 3;
    }

    /** The text shown under the animation while the screen works. */
    protected int getStatusText() {
        return R.string.boost_status;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_progress);
        setSupportActionBar(findViewById(R.id.f1));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) findViewById(R.id.progress_status)).setText(getStatusText());

        // The result page needs a source: a screen started with none (from a home-screen shortcut
        // or the floating panel) hands on an empty one.
        source = getIntent().getStringExtra("source");
        if (source == null) {
            source = "";
        }
        final long startTime = SystemClock.uptimeMillis();
        BackgroundTasks.execute(new Runnable() {
            @Override
            public void run() {
                final long size = clean();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showResult(size);
                    }
                }, Math.max(0, startTime + MIN_DURATION - SystemClock.uptimeMillis()));
            }
        });
    }

    /** The work, off the main thread: the kill; returns the memory it freed, in bytes. */
    protected long clean() {
        long availableBefore = MemoryInfo.getAvailableMemory(this);
        RunningApps.killUnprotected(AppContext.get());
        return MemoryInfo.getAvailableMemory(this) - availableBefore;
    }

    /** Opens the result page with the size freed; nothing freed gives an empty size. */
    private void showResult(long freed) {
        if (isFinishing()) {
            return;
        }
        startActivity(new Intent(this, ResultActivity.class)
                .putExtra("resultType", getResultType())
                .putExtra("resultSize", freed > 0 ? Formatter.formatFileSize(this, freed) : "")
                .putExtra("source", source));
        finish();
    }
}
