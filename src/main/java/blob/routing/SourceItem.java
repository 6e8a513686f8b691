package blob.routing;

/** A source that an output can be routed from: its place in the list and its name. */
public class SourceItem {
    public final int ordinal;
    public final String name;

    public SourceItem(int ordinal, String name) {
        this.ordinal = ordinal;
        this.name = name;
    }
}
