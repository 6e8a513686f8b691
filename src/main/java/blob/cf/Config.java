package blob.cf;

import blob.persist.Persist;

/**
 * The program's own settings, kept as "config.json" in its settings folder: its @Persist fields
 * are read from there.
 */
public final class Config {
    /** The name of the network interface the program uses; null to let the system choose. */
    @Persist
    public String primaryInterface;

    /** The scope flags the preset pages filter by; negative for all of them. */
    @Persist
    public int scopeFlags = -1;
}
