package blob.layout;

/** A block of a console's strips: the index of its first strip and how many it holds. */
public final class ChannelRange {
    public final int start;
    public final int count;

    public ChannelRange(int start, int count) {
        this.start = start;
        this.count = count;
    }
}
