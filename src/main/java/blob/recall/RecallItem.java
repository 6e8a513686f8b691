package blob.recall;

/** A part of a recall that can be left out: its name and its bit in {@link RecallContext#types}. */
public final class RecallItem {
    public final String name;
    public final int bit;

    public RecallItem(String name, int bit) {
        this.name = name;
        this.bit = bit;
    }
}
