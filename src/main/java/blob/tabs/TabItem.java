package blob.tabs;

/** A tab of a {@link TabBar}: its id and its title. */
public final class TabItem {
    public final int id;
    public final String title;

    public TabItem(int id, String title) {
        this.id = id;
        this.title = title;
    }
}
