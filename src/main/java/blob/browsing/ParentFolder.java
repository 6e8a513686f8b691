package blob.browsing;

import blob.repository.RepositoryItem;

/** The entry that leads from a folder up to its parent. */
public abstract class ParentFolder extends RepositoryItem {
    @Override
    public final boolean isFolder() {
        return true;
    }

    @Override
    public final boolean isReadOnly() {
        return true;
    }
}
