/*
 * Checks that the big-file ignore list persists. A freshly constructed manager sees additions,
 * ignores a repeated item, and sees a removal made through an ignore group, because it rebuilds
 * the list from what was stored.
 */
package net.lorrivel;

import net.BigFileIgnoreListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BigFileManagerTest {

    @Test
    public void ignoreListSurvivesARestartWithAdditionsAndRemovals() {
        BigFileManager manager = BigFileManager.getInstance();
        manager.getIgnoreList().getItems().clear(); // the singleton outlives each test's application
        BigFileItem a = new BigFileItem("/sdcard/Movies/a.mp4", 300L << 20);
        BigFileItem b = new BigFileItem("/sdcard/Download/b.zip", 120L << 20);
        manager.addToIgnoreList(a);
        manager.addToIgnoreList(b);
        // A second item with the same path and size leaves the list at two entries, a then b.
        manager.addToIgnoreList(new BigFileItem("/sdcard/Movies/a.mp4", 300L << 20));
        // A new BigFileManager, not the singleton, is read, so the list must come from storage.
        assertEquals(Arrays.asList(a, b), new BigFileManager().getIgnoreList().getItems());

        // Removing through an IgnoreGroup built on the manager's own list must also reach storage.
        new BigFileIgnoreListActivity.IgnoreGroup("g", manager.getIgnoreList().getItems()).removeFile(a);
        List<BigFileItem> restarted = new BigFileManager().getIgnoreList().getItems();
        assertEquals(Arrays.asList(b), restarted);
        // The size survives the round trip: 120L << 20 is 125829120 bytes, 120 MB.
        assertEquals(120L << 20, restarted.get(0).getSize());
    }
}
