package blob.akw;

import blob.persist.Persist;

/** The console that was used last: its family's name and its own. */
public final class MixerRecord {
    @Persist
    public String typeName;
    @Persist
    public String name;
}
