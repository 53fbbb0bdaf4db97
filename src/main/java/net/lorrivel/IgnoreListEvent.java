package net.lorrivel;

/**
 * An event about the big-file ignore list; isEmpty() tells whether the list is empty now.
 */
public class IgnoreListEvent {
    private final boolean empty;

    protected IgnoreListEvent(boolean empty) {
        this.empty = empty;
    }

    public boolean isEmpty() {
        return empty;
    }

    /**
     * Posted after a file was taken off the ignore list; it is empty when that was the last file.
     */
    public static class ItemRemoved extends IgnoreListEvent {
        private final BigFileItem item;

        public ItemRemoved(BigFileItem item) {
            super(BigFileManager.getInstance().getIgnoreList().getItems().isEmpty());
            this.item = item;
        }

        public BigFileItem getItem() {
            return item;
        }
    }
}
