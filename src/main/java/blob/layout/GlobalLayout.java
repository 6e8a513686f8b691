package blob.layout;

/** Where a console keeps the values of its mixer as a whole. */
public final class GlobalLayout {
    public final String path;

    public GlobalLayout(String path) {
        this.path = path;
    }

    public String address(int slot) {
        return path + "/" + slot;
    }
}
