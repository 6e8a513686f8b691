package blob.channel;

/** A named block of a console's strips, as the scribble strips list them: its first strip and how many it holds. */
public final class ChannelGroup {
    public final String name;
    /** The index of the group's first strip. */
    public final int offset;
    public final int size;

    public ChannelGroup(String name, int offset, int size) {
        this.name = name;
        this.offset = offset;
        this.size = size;
    }

    /** Whether the strip with the index is one of the group's. */
    public boolean contains(int index) {
        return index >= offset && index < offset + size;
    }
}
