package blob.repository;

import blob.items.ListItem;

import java.io.File;

/**
 * An entry of a repository as the item browser lists it: an item or a folder, with its name and
 * the time it was last modified.
 */
public abstract class RepositoryItem implements ListItem {
    /** The file that holds the entry; null for an entry that is no file of its own. */
    public File file;

    @Override
    public abstract String getName();

    /** The time of the last change in milliseconds, 0 when unknown. */
    public abstract long getModified();

    public boolean isFolder() {
        return false;
    }

    /** A read-only entry can't be saved over, renamed or deleted. */
    public boolean isReadOnly() {
        return false;
    }
}
