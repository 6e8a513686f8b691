package blob.recall;

import blob.ref.ChannelRef;

/** How to recall: the parts to recall (bits of {@link RecallItem}) and the channel each stored one is recalled onto (here: itself). */
public class RecallContext {
    public int types = -1;

    /** The channel the stored channel is recalled onto, or null to leave it out. */
    public ChannelRef map(ChannelRef stored) {
        return stored;
    }
}
