package blob.scene;

import blob.mixers.Mixer;
import blob.repository.RepositoryItem;

/**
 * A saved preset or scope as its browser lists it: a file of a preset folder (or a folder), with the
 * name it was saved under, the console it was saved from, its family and its scope flags.
 */
public final class SceneEntry extends RepositoryItem {
    public String name = "";
    /** The name of the console the entry was saved from. */
    public String mixer = "";
    /** The type of console the entry was saved from; null where unknown. */
    public Mixer consoleType;
    /** The scope flags the entry was saved with. */
    public int flags;
    public long modified;
    public boolean folder;

    public String name() {
        return name;
    }

    public String displayName() {
        return name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public long getModified() {
        return modified;
    }

    @Override
    public boolean isFolder() {
        return folder;
    }

    /** Whether opening loads the entry as it is: a folder; a scene goes through the remap of its channels first (blob.remap). */
    public boolean hasContent() {
        return folder;
    }
}
