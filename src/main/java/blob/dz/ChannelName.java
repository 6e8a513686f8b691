package blob.dz;

import blob.dw.Effect;

/** A channel picked by its name. */
public final class ChannelName {
    public final Effect channel;

    public ChannelName(Effect channel) {
        this.channel = channel;
    }

    @Override
    public String toString() {
        return channel.toString();
    }
}
