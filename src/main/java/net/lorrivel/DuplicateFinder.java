package net.lorrivel;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Groups photos whose content is the same: first by file size, then, among photos of one size,
 * by the MD5 hash of their bytes.
 */
public class DuplicateFinder {

    public interface Listener {
        void onSearchPath(PhotoInfo entry);

        void onGroupFound(PhotoGroup group);

        void onFinished();
    }

    /**
     * The groups found so far; a group that drops below two photos is no longer one.
     */
    public static class Result {
        private final List<PhotoGroup> groups = new ArrayList<>();

        public void add(PhotoGroup group) {
            groups.add(group);
        }

        public List<PhotoGroup> getGroups() {
            return groups;
        }

        public int getPhotoCount() {
            int count = 0;
            for (PhotoGroup group : groups) {
                count += group.getPhotos().size();
            }
            return count;
        }

        public void remove(PhotoInfo photo) {
            Iterator<PhotoGroup> it = groups.iterator();
            while (it.hasNext()) {
                PhotoGroup group = it.next();
                if (group.getPhotos().remove(photo) && group.getPhotos().size() < 2) {
                    it.remove();
                }
            }
        }
    }

    private volatile boolean cancelled = false;

    /** Stops a running find: no more calls reach its listener. */
    public void cancel() {
        cancelled = true;
    }

    /**
     * Reports each photo as it is looked at, each group of two or more photos with the same
     * content, and the end.
     */
    public void find(List<PhotoInfo> photos, Listener listener) {
        Map<Long, List<PhotoInfo>> bySize = new LinkedHashMap<>();
        for (PhotoInfo photo : photos) {
            if (cancelled) {
                return;
            }
            listener.onSearchPath(photo);
            List<PhotoInfo> sameSize = bySize.get(photo.getSize());
            if (sameSize == null) {
                sameSize = new ArrayList<>();
                bySize.put(photo.getSize(), sameSize);
            }
            sameSize.add(photo);
        }
        for (List<PhotoInfo> sameSize : bySize.values()) {
            if (sameSize.size() < 2) {
                continue;
            }
            Map<String, List<PhotoInfo>> byHash = new LinkedHashMap<>();
            for (PhotoInfo photo : sameSize) {
                if (cancelled) {
                    return;
                }
                String hash = hash(photo.getPath());
                if (hash == null) {
                    continue;
                }
                List<PhotoInfo> same = byHash.get(hash);
                if (same == null) {
                    same = new ArrayList<>();
                    byHash.put(hash, same);
                }
                same.add(photo);
            }
            for (List<PhotoInfo> same : byHash.values()) {
                if (same.size() > 1) {
                    listener.onGroupFound(new PhotoGroup(same));
                }
            }
        }
        if (!cancelled) {
            listener.onFinished();
        }
    }

    /** The MD5 of the file's bytes in hex; null when it cannot be read. */
    static String hash(String path) {
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        }
    }
}
