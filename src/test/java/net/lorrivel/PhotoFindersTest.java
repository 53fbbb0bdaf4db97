/*
 * Tests of DuplicateFinder, its Result bookkeeping and BlurryFinder, on files written into a JUnit
 * TemporaryFolder that is removed after each test. The duplicate test collects the listener's
 * callbacks in lists and checks the grouping by content, then edits a Result. The blur test writes
 * striped PNGs whose edge strength is known, to bracket BlurryFinder's threshold.
 */
package net.lorrivel;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PhotoFindersTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Writes the text as UTF-8 and records its path and byte length, so "aaaa" gives a PhotoInfo
     * of size 4.
     */
    private PhotoInfo photo(String name, String content) throws Exception {
        File file = folder.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes("UTF-8"));
        }
        return new PhotoInfo(file.getPath(), file.length());
    }

    @Test
    public void groupsPhotosWithTheSameContent() throws Exception {
        PhotoInfo a1 = photo("a1.jpg", "aaaa");
        PhotoInfo a2 = photo("a2.jpg", "aaaa");
        PhotoInfo b = photo("b.jpg", "bbbb");
        PhotoInfo a3 = photo("a3.jpg", "aaaa");
        PhotoInfo c1 = photo("c1.jpg", "cc");
        PhotoInfo c2 = photo("c2.jpg", "cc");
        PhotoInfo d = photo("d.jpg", "d");
        // Never created, yet given the same size 4 as the "aaaa" files, so a size match alone
        // cannot place it in their group.
        PhotoInfo missing = new PhotoInfo(new File(folder.getRoot(), "gone.jpg").getPath(), 4);
        final List<PhotoInfo> searched = new ArrayList<>();
        final List<PhotoGroup> groups = new ArrayList<>();
        // A one-element array so the anonymous listener can count the calls.
        final int[] finished = {0};
        new DuplicateFinder().find(Arrays.asList(a1, a2, b, a3, c1, c2, d, missing), new DuplicateFinder.Listener() {
            @Override
            public void onSearchPath(PhotoInfo entry) {
                searched.add(entry);
            }

            @Override
            public void onGroupFound(PhotoGroup group) {
                groups.add(group);
            }

            @Override
            public void onFinished() {
                finished[0]++;
            }
        });
        // Each of the eight inputs is reported once, including the missing file and the single
        // files b and d, and onFinished runs once.
        assertEquals(8, searched.size());
        assertEquals(1, finished[0]);
        assertEquals(2, groups.size());
        // Photos keep their input order across the gap left by b, which has the same size but
        // other content; the total is 3 × 4 = 12 bytes.
        assertEquals(Arrays.asList(a1, a2, a3), groups.get(0).getPhotos());
        assertEquals(12, groups.get(0).getTotalSize());
        assertEquals(Arrays.asList(c1, c2), groups.get(1).getPhotos());

        // A group keeps its place while two photos are left, and goes when one is.
        DuplicateFinder.Result result = new DuplicateFinder.Result();
        result.add(groups.get(0));
        result.add(groups.get(1));
        // Removing a1 leaves a2 and a3, so that group stays; removing c2 leaves c1 alone, so that
        // group is dropped, leaving 2 photos.
        result.remove(a1);
        result.remove(c2);
        assertEquals(1, result.getGroups().size());
        assertEquals(2, result.getPhotoCount());
    }

    private PhotoInfo stripes(String name, int grey) throws Exception {
        int[] colors = new int[64 * 64];
        for (int i = 0; i < colors.length; i++) {
            // Even pixels are grey and odd ones black; an even width of 64 makes every row start
            // grey, so the image is in columns.
            colors[i] = i % 2 == 0 ? Color.rgb(grey, grey, grey) : Color.BLACK;
        }
        File file = folder.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the decoded pixels match the array exactly.
            Bitmap.createBitmap(colors, 64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return new PhotoInfo(file.getPath(), file.length());
    }

    /** Columns alternating grey g and black have a Laplacian of +-2g, so a variance of 4g². */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void blurryBelowTheThresholdOnly() throws Exception {
        // Variance 4·4² = 64 counts as blurry and 4·5² = 100 does not, so the threshold lies above
        // 64 and at most 100.
        assertTrue(BlurryFinder.isBlurry(stripes("soft.png", 4)));
        assertFalse(BlurryFinder.isBlurry(stripes("edge.png", 5)));
        // A file that does not decode as an image is reported as not blurry.
        assertFalse(BlurryFinder.isBlurry(photo("broken.jpg", "not a picture")));
    }
}
