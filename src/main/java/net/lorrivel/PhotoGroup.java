/*
 * Keeps the list it is given, not a copy, and sums its photos' sizes in a long on each
 * getTotalSize call.
 */
package net.lorrivel;

import java.util.List;

/**
 * Photos whose content is the same.
 */
public class PhotoGroup {
    private final List<PhotoInfo> photos;

    public PhotoGroup(List<PhotoInfo> photos) {
        this.photos = photos;
    }

    public List<PhotoInfo> getPhotos() {
        return photos;
    }

    public long getTotalSize() {
        long total = 0;
        for (PhotoInfo photo : photos) {
            total += photo.getSize();
        }
        return total;
    }
}
