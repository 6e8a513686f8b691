package blob.mixes;

import blob.channel.Channel;

/** One of the console's mixes as the mix preset page offers it for a target: its name and its channel (null where the console lacks it). */
public final class Mix {
    public final String name;
    public final Channel channel;

    public Mix(String name, Channel channel) {
        this.name = name;
        this.channel = channel;
    }

    public boolean isAvailable() {
        return channel != null;
    }

    @Override
    public String toString() {
        return name;
    }
}
