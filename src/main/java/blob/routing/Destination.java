package blob.routing;

/** A mix a talkback can be sent to: its name and its index among the destinations. */
public final class Destination {
    public final String name;
    public final int index;

    public Destination(String name, int index) {
        this.name = name;
        this.index = index;
    }

    public String getName() {
        return name;
    }
}
