package blob.items;

/** An entry that a list shows by its name. */
public interface ListItem {
    String getName();
}
