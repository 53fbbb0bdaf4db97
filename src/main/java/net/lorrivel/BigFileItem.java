package net.lorrivel;

import java.io.File;

/**
 * A big file on the ignore list: its path and its size in bytes. Two items are the same file when
 * their paths are equal.
 */
public class BigFileItem {
    private final String path;
    private final long size;

    public BigFileItem(String path, long size) {
        this.path = path;
        this.size = size;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public String getName() {
        return new File(path).getName();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BigFileItem && path.equals(((BigFileItem) o).path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }
}
