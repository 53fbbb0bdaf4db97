/*
 * Checks junk cleaning under Robolectric. The test writes files into the app cache and into
 * external storage, then runs JunkCleanActivity with source "Main". It expects ResultActivity of
 * type 2, the freed size formatted, and the source passed on. Only the junk files may disappear,
 * and the cache directory itself must stay. A second run finds nothing and reports an empty size.
 */
package net;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.text.format.Formatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import net.elrarix.ResultActivity;

import static net.cc.BoostActivityTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class JunkCleanActivityTest {

    /**
     * Creates any missing parent folders, then writes size zero bytes.
     */
    private static File write(File dir, String name, int size) throws IOException {
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    /**
     * Returns the intent the cleaner starts next, using the helper shared with BoostActivityTest.
     */
    private static Intent clean() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(JunkCleanActivity.class,
                new Intent().putExtra("source", "Main")).setup().get();
        return nextStarted(activity);
    }

    @Test
    public void deletesTheJunkOnlyThenOpensTypeTwoWithTheSizeRemoved() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        File storage = Environment.getExternalStorageDirectory();
        // The junk totals 1000 + 500 + 100 + 20 + 5 = 1625 bytes. It is made up of cache-dir
        // files, an upper-case .LOG, a file in a "cache" folder, and a .tmp.
        File[] junk = {write(cache, "a.bin", 1000), write(cache, "web/b.bin", 500),
                write(storage, "x/app.LOG", 100), write(storage, "y/cache/c.dat", 20), write(storage, "z.tmp", 5)};
        // These ordinary files sit outside every junk pattern and must survive.
        File[] kept = {write(storage, "notes.txt", 7), write(storage, "DCIM/photo.jpg", 9)};

        Intent result = clean();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(2, result.getIntExtra("resultType", 0));
        assertEquals(Formatter.formatFileSize(RuntimeEnvironment.getApplication(), 1625), result.getStringExtra("resultSize"));
        assertEquals("Main", result.getStringExtra("source"));
        for (File file : junk) {
            assertFalse(file.getPath(), file.exists());
        }
        for (File file : kept) {
            assertTrue(file.getPath(), file.exists());
        }
        // The cache's contents go, but the directory itself is kept.
        assertTrue(cache.isDirectory());

        // A second run over the now-clean storage gives an empty size string.
        assertEquals("", clean().getStringExtra("resultSize"));
    }
}
