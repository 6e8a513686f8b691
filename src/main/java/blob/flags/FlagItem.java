package blob.flags;

/** One flag of a filter: its label and the number of its bit. */
public class FlagItem {
    private final String label;
    private final int bit;

    public FlagItem(String label, int bit) {
        this.label = label;
        this.bit = bit;
    }

    public String label() {
        return label;
    }

    public int bit() {
        return bit;
    }
}
