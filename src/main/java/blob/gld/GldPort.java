package blob.gld;

import blob.ports.Port;
import blob.registry.Registry;

/** A GLD's I/O port in one of its slots (see {@link GldPlugin#createPorts}). */
public final class GldPort extends Port {
    /** The registry that holds the GLD's entry. */
    public final Registry owner;
    public final int slot;

    public GldPort(Registry owner, int slot) {
        this.owner = owner;
        this.slot = slot;
    }
}
