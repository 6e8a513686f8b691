package blob.model;

/** A console channel as a control names it: its index and its name. */
public final class Channel {
    public final int index;
    public final String name;

    public Channel(int index, String name) {
        this.index = index;
        this.name = name;
    }
}
