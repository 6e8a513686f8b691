package blob.key;

/** Names one EQ of the console: the channel it belongs to and which of the channel's EQs it is. */
public final class BandKey {
    public final int channel;
    public final int index;

    public BandKey(int channel, int index) {
        this.channel = channel;
        this.index = index;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof BandKey && ((BandKey) other).channel == channel && ((BandKey) other).index == index;
    }

    @Override
    public int hashCode() {
        return channel * 31 + index;
    }
}
