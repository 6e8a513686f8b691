package blob.sq;

import blob.data.DataContainer;
import blob.discovery.QuFindProbe;

/**
 * The driver of Allen &amp; Heath's Qu and CQ consoles: the SQ driver, searching with the Qu probe.
 * The session picks the Qu codec from the console's hello (device kinds 4 to 6).
 */
public final class QuConnection extends MixerConnection {
    public QuConnection(final DataContainer context) {
        super(context, new QuFindProbe());
    }

    /** QU-16/24/32 are kind 4, Qu-5/6/7 kind 5, the CQ models kind 6. */
    @Override
    public int modelToId(final String message) {
        if (message.startsWith("QU-"))
            return 4;
        if (message.startsWith("Qu-"))
            return 5;
        if (message.startsWith("CQ-"))
            return 6;
        return -1;
    }
}
