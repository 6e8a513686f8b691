package blob.dto;

import blob.ref.ChannelRef;

/** A stored channel recalled onto another, with the scope bits recalled. */
public final class ChannelScopeData {
    public ChannelRef src, dest;
    public int scope;
}
