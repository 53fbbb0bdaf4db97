/*
 * Checks the big-file ignore list screen under Robolectric. The test seeds the singleton manager's
 * ignore list with two files and opens the activity. It then removes rows one at a time, checking
 * the adapter count, the row text, and the swap between the list and the empty view. The adapter
 * is expected to hold a group header at position 0 ahead of the file rows.
 */
package net;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import net.lorrivel.BigFileItem;
import net.lorrivel.BigFileManager;
import net.lorrivel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BigFileIgnoreListActivityTest {

    /**
     * findViewHolderForAdapterPosition returns only rows that are laid out, so this works for
     * visible rows only. Idling the main looper runs the posted updates before the caller asserts.
     */
    private static void removeRow(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.bf_ignore_file_remove).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void removingBothIgnoredFilesShrinksTheListThenShowsTheEmptyState() {
        List<BigFileItem> items = BigFileManager.getInstance().getIgnoreList().getItems();
        items.clear(); // the manager is a singleton that outlives each test's application
        // 300L << 20 is 300 × 1,048,576 = 314,572,800 bytes, and the next line's 120L << 20 is
        // 125,829,120 bytes.
        BigFileManager.getInstance().addToIgnoreList(new BigFileItem("/sdcard/Movies/a.mp4", 300L << 20));
        BigFileManager.getInstance().addToIgnoreList(new BigFileItem("/sdcard/Download/b.zip", 120L << 20));

        BigFileIgnoreListActivity activity = Robolectric.buildActivity(BigFileIgnoreListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.bf_ignore_recyclerview);
        View empty = activity.findViewById(R.id.ll_ignore_list_empty);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, empty.getVisibility());
        // Three rows: the header plus the two ignored files.
        assertEquals(3, list.getAdapter().getItemCount());
        TextView header = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bf_ignore_group_title);
        assertEquals("Residual files", header.getText().toString());

        // Position 1 is the first file under the header, a.mp4. After it is removed, b.zip moves
        // up into position 1.
        removeRow(list, 1);
        assertEquals(2, list.getAdapter().getItemCount());
        TextView name = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.bf_ignore_file_name);
        assertEquals("b.zip", name.getText().toString());
        assertEquals(View.GONE, empty.getVisibility());

        removeRow(list, 1);
        assertEquals(1, list.getAdapter().getItemCount());
        // Only the header row is left, yet the empty view shows, so the screen counts a
        // header-only list as empty.
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }
}
