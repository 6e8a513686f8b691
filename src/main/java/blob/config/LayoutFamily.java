package blob.config;

import blob.layout.ChannelLayout;
import blob.layout.GlobalLayout;

/** The layouts of a family of consoles: the global one (null where it has none) and each channel's. */
public final class LayoutFamily {
    private final GlobalLayout global;
    private final ChannelLayout[] channels;

    public LayoutFamily(GlobalLayout global, ChannelLayout[] channels) {
        this.global = global;
        this.channels = channels;
    }

    public GlobalLayout globalLayout() {
        return global;
    }

    public ChannelLayout channelLayout(int index) {
        return channels[index];
    }
}
