package blob.eh;

/** The console's channel types, in order. */
public final class ChannelTable {
    public final ChannelList<ChannelType> types = new ChannelList<>();
}
