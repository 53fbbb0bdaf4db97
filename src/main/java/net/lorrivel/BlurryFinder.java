package net.lorrivel;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Flags blurry photos: those whose sharpness, the variance of the Laplacian of their grey
 * levels decoded at about 256 pixels a side, is below THRESHOLD.
 */
public class BlurryFinder {

    public interface Listener {
        void onPhotoFound(PhotoInfo entry);

        void onSearchPath(PhotoInfo entry);

        void onFinished();
    }

    /** Photos whose sharpness is below this are blurry. */
    public static final double THRESHOLD = 100;

    /** The longer side, in pixels, that photos are decoded at (at least, and under twice). */
    private static final int SIDE = 256;

    /** The blurry photos found so far. */
    public static class Result {
        private final List<PhotoInfo> photos = new ArrayList<>();

        public void add(PhotoInfo photo) {
            photos.add(photo);
        }

        public List<PhotoInfo> getPhotos() {
            return photos;
        }

        public int getPhotoCount() {
            return photos.size();
        }

        public void remove(PhotoInfo photo) {
            photos.remove(photo);
        }
    }

    private volatile boolean cancelled = false;

    /** Stops a running find: no more calls reach its listener. */
    public void cancel() {
        cancelled = true;
    }

    /** Reports each photo as it is looked at, each blurry one, and the end. */
    public void find(List<PhotoInfo> photos, Listener listener) {
        for (PhotoInfo photo : photos) {
            if (cancelled) {
                return;
            }
            listener.onSearchPath(photo);
            if (isBlurry(photo)) {
                listener.onPhotoFound(photo);
            }
        }
        if (!cancelled) {
            listener.onFinished();
        }
    }

    /** A photo that cannot be decoded is not called blurry. */
    public static boolean isBlurry(PhotoInfo photo) {
        Bitmap bitmap = photo.decode(SIDE);
        if (bitmap == null) {
            return false;
        }
        double sharpness = sharpness(bitmap);
        bitmap.recycle();
        return sharpness < THRESHOLD;
    }

    /**
     * The variance of the 4-neighbour Laplacian of the bitmap's grey levels (0..255), over the
     * pixels that have all four neighbours; 0 for a bitmap too small to have any.
     */
    public static double sharpness(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width < 3 || height < 3) {
            return 0;
        }
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] grey = new int[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            grey[i] = (((p >> 16) & 0xff) * 299 + ((p >> 8) & 0xff) * 587 + (p & 0xff) * 114) / 1000;
        }
        double sum = 0;
        double squares = 0;
        int n = 0;
        for (int y = 1; y < height - 1; y++) {
            for (int x = 1; x < width - 1; x++) {
                int i = y * width + x;
                int laplacian = grey[i - 1] + grey[i + 1] + grey[i - width] + grey[i + width] - 4 * grey[i];
                sum += laplacian;
                squares += (double) laplacian * laplacian;
                n++;
            }
        }
        double mean = sum / n;
        return squares / n - mean * mean;
    }
}
