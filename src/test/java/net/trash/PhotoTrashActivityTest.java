/*
 * Runs a photo through PhotoTrash and PhotoTrashActivity: it is moved to the trash, restored from
 * the screen to its old path, moved again and then deleted from the screen for good. Between the
 * steps, the test checks the original file, PhotoTrash.list and the origin record that getOrigin
 * reads.
 */
package net.trash;

import android.content.Context;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import cacheclean.booster.free.mobilephone.R;
import net.lorrivel.PhotoInfo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PhotoTrashActivityTest {

    @Test
    public void restoresAPhotoWhereItWasAndDeletesOneForGood() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A file under the app's external files directory, inside a DCIM folder that the steps
        // below remove.
        File photo = new File(context.getExternalFilesDir(null), "DCIM/x.jpg");
        photo.getParentFile().mkdirs();
        byte[] bytes = {1, 2, 3, 4, 5};
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(bytes);
        }
        // Moving returns true and the original path no longer exists.
        assertTrue(PhotoTrash.moveToTrash(context, new PhotoInfo(photo.getPath(), photo.length())));
        assertFalse(photo.exists());
        // Removing the empty folder means a restore has to recreate it before it can write the
        // file back.
        photo.getParentFile().delete();

        PhotoTrashActivity activity = Robolectric.buildActivity(PhotoTrashActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.photo_list);
        assertEquals(1, list.getAdapter().getCount());
        // A tap on row 0 selects the trashed photo; photo_action then restores it.
        list.performItemClick(null, 0, 0);
        activity.findViewById(R.id.photo_action).performClick();
        // The restored file has the exact original bytes, and the trash list shows no rows.
        assertArrayEquals(bytes, Files.readAllBytes(photo.toPath()));
        assertEquals(0, list.getAdapter().getCount());

        // The origin is recorded as the original path; the single trashed file is entry 0 of the
        // list.
        assertTrue(PhotoTrash.moveToTrash(context, new PhotoInfo(photo.getPath(), photo.length())));
        File trashed = PhotoTrash.list(context).get(0);
        assertEquals(photo.getPath(), PhotoTrash.getOrigin(context, trashed));
        // A new screen is built so that it loads the trash as it now stands.
        activity = Robolectric.buildActivity(PhotoTrashActivity.class).setup().get();
        list = activity.findViewById(R.id.photo_list);
        list.performItemClick(null, 0, 0);
        // photo_action2 deletes for good: the original path is not recreated, the trash is empty
        // and the origin record is gone.
        activity.findViewById(R.id.photo_action2).performClick();
        assertEquals(0, list.getAdapter().getCount());
        assertFalse(photo.exists());
        assertTrue(PhotoTrash.list(context).isEmpty());
        assertNull(PhotoTrash.getOrigin(context, trashed));
    }
}
