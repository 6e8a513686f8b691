package blob.linklayout;

/** Where a console keeps the values of a link: its amount and its two flags, as slots under a path. */
public final class LinkLayout {
    public final String path;
    private final int amount;
    private final int first;
    private final int second;

    public LinkLayout(String path, int amount, int first, int second) {
        this.path = path;
        this.amount = amount;
        this.first = first;
        this.second = second;
    }

    /** The key of a slot's value. */
    public String address(int slot) {
        return path + "/" + slot;
    }

    public int amountSlot() {
        return amount;
    }

    public int firstSlot() {
        return first;
    }

    public int secondSlot() {
        return second;
    }
}
