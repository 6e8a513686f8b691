package blob.menu;

/** A group of menu items under a title, opened from its parent menu. */
public class Submenu<T> extends MenuGroup<T> {
    public final String title;

    public Submenu(String title) {
        this.title = title;
    }
}
