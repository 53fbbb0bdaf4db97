/*
 * Tests the photo cleaner with native graphics. Before each test, four JPEGs are written to
 * DCIM/Camera: two byte-identical sharp noise images, one noise image blurred by upscaling, and
 * one distinct sharp image. The tests check three things. The main-page entry 5 asks for
 * READ_MEDIA_IMAGES through PermissionActivity and opens the cleaner only when it is granted. A
 * scan reports the duplicates and the blurry photo with their sizes. Trashing one duplicate in
 * DuplicatePhotoActivity and returning with result 10001 refreshes the totals.
 */
package net;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

import cacheclean.booster.free.mobilephone.R;
import net.duplicate.DuplicatePhotoActivity;
import net.lorrivel.SizeFormatter;
import net.zenberix.PermissionActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoCleanActivityTest {
    /**
     * copyA, copyB and blurred are kept for their sizes and existence checks. d.jpg belongs in
     * neither group, so no field holds it.
     */
    private File copyA;
    private File copyB;
    private File blurred;

    /** Two identical sharp photos, one blurred, one sharp, in DCIM/Camera. */
    @Before
    public void makePhotos() throws Exception {
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        camera.mkdirs();
        // One byte array written to two files makes them exact copies.
        byte[] same = jpeg(noise(200, 1));
        copyA = write(new File(camera, "a.jpg"), same);
        copyB = write(new File(camera, "b.jpg"), same);
        // Upscaling 10×10 noise to 200×200 with filtering smooths it into soft gradients, so the
        // photo has little fine detail.
        blurred = write(new File(camera, "c.jpg"), jpeg(Bitmap.createScaledBitmap(noise(10, 2), 200, 200, true)));
        // A different seed gives a sharp, unique photo that should count as neither duplicate nor
        // blurry.
        write(new File(camera, "d.jpg"), jpeg(noise(200, 3)));
    }

    /**
     * The seeded Random makes the image the same on every run. Each pixel ORs an opaque alpha onto
     * 24 random RGB bits, so nextInt value 0x12AB34 becomes 0xFF12AB34.
     */
    static Bitmap noise(int side, long seed) {
        Random random = new Random(seed);
        int[] colors = new int[side * side];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = 0xFF000000 | random.nextInt(0x1000000);
        }
        return Bitmap.createBitmap(colors, side, side, Bitmap.Config.ARGB_8888);
    }

    static byte[] jpeg(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 90, so the output is lossy but identical for identical input.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    static File write(File file, byte[] bytes) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    private static String text(PhotoCleanActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Polls at most 2000 times with 10 ms sleeps, about 20 s in all. Each pass lets the scan
     * progress and idles the looper to apply posted UI updates. The loop stops once the status
     * text reads the done string, and the assert fails if it never does.
     */
    private static PhotoCleanActivity scan() throws InterruptedException {
        PhotoCleanActivity activity = Robolectric.buildActivity(PhotoCleanActivity.class).setup().get();
        String done = activity.getString(R.string.ip);
        for (int i = 0; i < 2000 && !text(activity, R.id.fq).equals(done); i++) {
            Thread.sleep(10);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(done, text(activity, R.id.fq));
        return activity;
    }

    /** The main page's entry asks for the storage permission and opens the cleaner once granted. */
    @Test
    public void theEntryOpensOnlyWhenStorageIsGranted() {
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        ListView list = host.findViewById(R.id.main_list);
        // Denied first, then granted, on the same host. The drain loop below clears each pass's
        // started intents.
        for (int answer : new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED}) {
            list.performItemClick(null, 5, 0);
            Intent ask = Shadows.shadowOf(host).getNextStartedActivity();
            assertEquals(PermissionActivity.class.getName(), ask.getComponent().getClassName());
            PermissionActivity permission = Robolectric.buildActivity(PermissionActivity.class, ask).setup().get();
            String[] asked = Shadows.shadowOf(permission).getLastRequestedPermission().requestedPermissions;
            assertArrayEquals(new String[]{Manifest.permission.READ_MEDIA_IMAGES}, asked);
            // Delivers the answer directly, with request code 5.
            permission.onRequestPermissionsResult(5, asked, new int[]{answer});
            int opened = 0;
            // Drains every started intent and counts only those for PhotoCleanActivity. The
            // component can be null for an intent with no explicit target.
            for (Intent next; (next = Shadows.shadowOf(host).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null
                        && next.getComponent().getClassName().equals(PhotoCleanActivity.class.getName())) {
                    opened++;
                }
            }
            assertEquals(answer == PackageManager.PERMISSION_GRANTED ? 1 : 0, opened);
        }
    }

    @Test
    public void scanFindsTheDuplicatesAndTheBlurryPhoto() throws Exception {
        PhotoCleanActivity activity = scan();
        long duplicates = copyA.length() + copyB.length();
        // Three photos: the two duplicates plus the blurry one.
        assertEquals(activity.getString(R.string.io, 3), text(activity, R.id.fr));
        // The total is split into two parts, and each part goes to its own view.
        String[] total = SizeFormatter.formatParts(duplicates + blurred.length());
        assertEquals(total[0], text(activity, R.id.fo));
        assertEquals(total[1], text(activity, R.id.fp));
        assertEquals(SizeFormatter.format(duplicates), text(activity, R.id.ie));
        assertEquals(SizeFormatter.format(blurred.length()), text(activity, R.id.ik));
        // The duplicates grid holds the two copies, and the blurry grid holds c.jpg.
        assertEquals(2, ((GridView) activity.findViewById(R.id.ib)).getAdapter().getCount());
        assertEquals(1, ((GridView) activity.findViewById(R.id.il)).getAdapter().getCount());
    }

    @Test
    public void trashingADuplicateRefreshesTheTotalsOnReturn() throws Exception {
        PhotoCleanActivity activity = scan();
        // Opens the duplicates screen for result 10001.
        activity.findViewById(R.id.ia).performClick();
        ShadowActivity.IntentForResult started = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(10001, started.requestCode);

        DuplicatePhotoActivity duplicates = Robolectric.buildActivity(DuplicatePhotoActivity.class, started.intent)
                .setup().get();
        ListView list = duplicates.findViewById(R.id.photo_list);
        assertEquals(2, list.getAdapter().getCount());
        // Selects the first row, a.jpg, and then the action view trashes it.
        list.performItemClick(null, 0, 0);
        duplicates.findViewById(R.id.photo_action).performClick();
        assertFalse(copyA.exists());
        assertTrue(copyB.exists());
        // The remaining copy is no longer a duplicate.
        assertEquals(0, list.getAdapter().getCount());
        // The duplicates screen reports the same 10001 as its result code.
        assertEquals(10001, Shadows.shadowOf(duplicates).getResultCode());

        // Hands that result back to the scanner. Its totals are then expected to cover the blurry
        // photo alone, with no duplicates left.
        Shadows.shadowOf(activity).receiveResult(started.intent, 10001, null);
        assertEquals(activity.getString(R.string.io, 1), text(activity, R.id.fr));
        String[] total = SizeFormatter.formatParts(blurred.length());
        assertEquals(total[0], text(activity, R.id.fo));
        assertEquals(SizeFormatter.format(0), text(activity, R.id.ie));
        assertEquals(0, ((GridView) activity.findViewById(R.id.ib)).getAdapter().getCount());
        assertEquals(1, ((GridView) activity.findViewById(R.id.il)).getAdapter().getCount());
    }
}
