package blob.scenes;

import blob.collection.EntryList;
import blob.property.Property;

/** A list of a console's entries (scenes, snapshots) that can be recalled, saved, renamed and deleted. */
public interface ItemList {
    /** The name of one entry, e.g. "Snapshot". */
    String getItemName();

    /** The name of the entries, e.g. "Snapshots". */
    String getItemsName();

    /** The index of the current entry. */
    Property<Integer> getSelectedIndex();

    /** The index of the entry that an action is aimed at. */
    Property<Integer> getTargetIndex();

    EntryList<? extends ListItem> getItems();

    int getCount();

    boolean isEditable();

    ListItem getItem(int index);

    ListItem getPrevious(int index);

    ListItem getNext(int index);

    boolean isRenamable();

    void rename(ListItem item, String name);

    /** Recalls the entry at the index. */
    void load(int index);

    void delete(int index);

    /** Saves the current state into the entry, or into a new one for null. */
    void save(ListItem item);

    /** Renames the entry at the index. */
    void renameAt(int index, String name);
}
