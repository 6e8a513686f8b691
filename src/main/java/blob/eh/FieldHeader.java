package blob.eh;

/** A run of fields in a console's data: where it starts and how many it holds. */
public final class FieldHeader {
    public final int start;
    public final int count;

    public FieldHeader(int start, int count) {
        this.start = start;
        this.count = count;
    }
}
