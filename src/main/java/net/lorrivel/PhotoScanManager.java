/*
 * Scans photos through one shared instance. startScan replaces the results with empty ones and
 * hands a new Scan to BackgroundTasks.execute; its run lists the photos and calls the duplicate
 * finder and then the blurry finder. Each finder callback is posted to the main thread and runs
 * there only while its Scan is still the current one, so stopScan or a later startScan silences
 * whatever an older scan still posts. Listeners are read when each posted call runs, so a listener
 * set mid-scan gets only later findings; earlier ones remain in the results.
 */
package net.lorrivel;

import android.database.Cursor;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The shared photo scanner. A scan runs off the main thread: it lists the device's photos
 * (MediaStore's images, or when it lists none the files under the DCIM and Pictures folders),
 * looks for duplicates and then for blurry photos, and posts every finding to the main thread,
 * where it is added to the results and handed to the listener set at that time.
 */
public class PhotoScanManager {
    private static final PhotoScanManager INSTANCE = new PhotoScanManager();

    /**
     * Bound to the main looper, so posted calls run on the main thread in the order they were
     * posted.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private DuplicateFinder.Listener duplicateListener;
    private BlurryFinder.Listener blurryListener;
    private DuplicateFinder.Result duplicateResult = new DuplicateFinder.Result();
    private BlurryFinder.Result blurryResult = new BlurryFinder.Result();
    /**
     * The current scan, or null when none runs; post compares against it to tell a stopped scan's
     * calls from live ones.
     */
    private Scan scan;

    public static PhotoScanManager getInstance() {
        return INSTANCE;
    }

    public void setDuplicateListener(DuplicateFinder.Listener listener) {
        duplicateListener = listener;
    }

    public void setBlurryListener(BlurryFinder.Listener listener) {
        blurryListener = listener;
    }

    public DuplicateFinder.Result getDuplicateResult() {
        return duplicateResult;
    }

    public BlurryFinder.Result getBlurryResult() {
        return blurryResult;
    }

    /** Starts a new scan with empty results, stopping any running one. */
    public void startScan() {
        stopScan();
        // New result objects rather than cleared ones, so references taken earlier from the
        // getters keep the previous scan's findings.
        duplicateResult = new DuplicateFinder.Result();
        blurryResult = new BlurryFinder.Result();
        scan = new Scan();
        BackgroundTasks.execute(scan);
    }

    /** Stops the running scan: nothing more of it reaches the listeners or the results. */
    public void stopScan() {
        if (scan != null) {
            // Both finders are cancelled, and clearing scan makes every call the old scan has
            // posted, or still posts, do nothing.
            scan.duplicateFinder.cancel();
            scan.blurryFinder.cancel();
            scan = null;
        }
    }

    /** Takes a photo out of both results, as when it has gone to the trash. */
    public void remove(PhotoInfo photo) {
        // Acts on the current results only.
        duplicateResult.remove(photo);
        blurryResult.remove(photo);
    }

    private class Scan implements Runnable {
        final DuplicateFinder duplicateFinder = new DuplicateFinder();
        final BlurryFinder blurryFinder = new BlurryFinder();

        @Override
        public void run() {
            // The photos are listed once and given to both finders, so both work on the same
            // photos.
            List<PhotoInfo> photos = findPhotos();
            duplicateFinder.find(photos, new DuplicateFinder.Listener() {
                @Override
                public void onSearchPath(final PhotoInfo entry) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (duplicateListener != null) {
                                duplicateListener.onSearchPath(entry);
                            }
                        }
                    });
                }

                @Override
                public void onGroupFound(final PhotoGroup group) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            // The group is added to the result before the listener runs, so a
                            // listener that reads getDuplicateResult already sees it.
                            duplicateResult.add(group);
                            if (duplicateListener != null) {
                                duplicateListener.onGroupFound(group);
                            }
                        }
                    });
                }

                @Override
                public void onFinished() {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (duplicateListener != null) {
                                duplicateListener.onFinished();
                            }
                        }
                    });
                }
            });
            // Called once duplicateFinder.find has returned.
            blurryFinder.find(photos, new BlurryFinder.Listener() {
                @Override
                public void onPhotoFound(final PhotoInfo entry) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            blurryResult.add(entry);
                            if (blurryListener != null) {
                                blurryListener.onPhotoFound(entry);
                            }
                        }
                    });
                }

                @Override
                public void onSearchPath(final PhotoInfo entry) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (blurryListener != null) {
                                blurryListener.onSearchPath(entry);
                            }
                        }
                    });
                }

                @Override
                public void onFinished() {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (blurryListener != null) {
                                blurryListener.onFinished();
                            }
                        }
                    });
                }
            });
        }

        /** Runs the call on the main thread, unless this scan has been stopped by then. */
        private void post(final Runnable call) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Compares with the current scan when the call runs, not when it was posted,
                    // so a call posted just before stopScan is still dropped.
                    if (scan == Scan.this) {
                        call.run();
                    }
                }
            });
        }
    }

    private static List<PhotoInfo> findPhotos() {
        List<PhotoInfo> photos = new ArrayList<>();
        // Asks MediaStore for each image's file path (the DATA column), which is read below as
        // column 0.
        Cursor cursor = AppContext.get().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                File file = new File(cursor.getString(0));
                // Entries whose file is gone or is not a regular file are skipped; the size is
                // taken from the file, not from MediaStore.
                if (file.isFile()) {
                    photos.add(new PhotoInfo(file.getPath(), file.length()));
                }
            }
            cursor.close();
        }
        // The folder walk runs only when MediaStore gave no usable file, so photos from the two
        // sources are never mixed.
        if (photos.isEmpty()) {
            addPhotos(photos, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
            addPhotos(photos, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        }
        return photos;
    }

    /** The folder's JPEG and PNG files and those of its folders, by name; hidden ones are skipped. */
    private static void addPhotos(List<PhotoInfo> photos, File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        // File compares by path name, so photos are added in path order and each subfolder is
        // walked where its name sorts.
        Arrays.sort(files);
        for (File file : files) {
            // Hidden folders are skipped too, along with everything under them.
            if (file.getName().startsWith(".")) {
                continue;
            }
            // Lower-cased so that extensions such as .JPG also match.
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                addPhotos(photos, file);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                photos.add(new PhotoInfo(file.getPath(), file.length()));
            }
        }
    }
}
