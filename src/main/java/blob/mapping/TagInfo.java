package blob.mapping;

/** An element's tag: its class (0 universal, 1 application, 2 context, 3 private) and number. */
public final class TagInfo {
    public final int tagClass;
    public final int tag;

    public TagInfo(int tagClass, int tag) {
        this.tagClass = tagClass;
        this.tag = tag;
    }
}
