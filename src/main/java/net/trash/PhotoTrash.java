package net.trash;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lorrivel.PhotoInfo;

/**
 * The photo trash: a folder of the app's files dir. Each trashed photo's original path is kept in
 * the SharedPreferences "photo_trash", under the photo's name in the trash, so it can be restored.
 */
public class PhotoTrash {
    private static final String DIR = "photo_trash";

    private static File dir(Context context) {
        return new File(context.getFilesDir(), DIR);
    }

    private static SharedPreferences origins(Context context) {
        return context.getSharedPreferences(DIR, Context.MODE_PRIVATE);
    }

    /** Moves the photo into the trash; false when it could not be moved. */
    public static boolean moveToTrash(Context context, PhotoInfo photo) {
        File from = new File(photo.getPath());
        File to = new File(dir(context), System.nanoTime() + "_" + from.getName());
        to.getParentFile().mkdirs();
        if (!move(from, to)) {
            return false;
        }
        origins(context).edit().putString(to.getName(), from.getPath()).apply();
        return true;
    }

    /** The photos in the trash, oldest first. */
    public static List<File> list(Context context) {
        File[] files = dir(context).listFiles();
        if (files == null) {
            return new ArrayList<>();
        }
        Arrays.sort(files);
        return new ArrayList<>(Arrays.asList(files));
    }

    /** Where the trashed photo came from. */
    public static String getOrigin(Context context, File trashed) {
        return origins(context).getString(trashed.getName(), null);
    }

    /** Moves the trashed photo back to where it came from; false when it could not. */
    public static boolean restore(Context context, File trashed) {
        String origin = getOrigin(context, trashed);
        if (origin == null) {
            return false;
        }
        File back = new File(origin);
        back.getParentFile().mkdirs();
        if (!move(trashed, back)) {
            return false;
        }
        origins(context).edit().remove(trashed.getName()).apply();
        return true;
    }

    /** Deletes the trashed photo for good. */
    public static boolean delete(Context context, File trashed) {
        if (!trashed.delete()) {
            return false;
        }
        origins(context).edit().remove(trashed.getName()).apply();
        return true;
    }

    /** Renames, or copies and deletes when the two are on different file systems. */
    private static boolean move(File from, File to) {
        if (from.renameTo(to)) {
            return true;
        }
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            to.delete();
            return false;
        }
        return from.delete();
    }
}
