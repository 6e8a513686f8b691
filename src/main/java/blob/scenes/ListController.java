package blob.scenes;

import java.util.List;

/** Gives the lists of a console's entries (scenes, snapshots) by the trigger that asks for them. */
public abstract class ListController {
    public abstract <T extends ItemList> T getList(int trigger);

    /** The entry before the index, or null at the start. */
    public static ListItem previousItem(List<? extends ListItem> items, int index) {
        return index > 0 && index <= items.size() ? items.get(index - 1) : null;
    }

    /** The entry after the index, or null at the end. */
    public static ListItem nextItem(List<? extends ListItem> items, int index) {
        return index >= -1 && index + 1 < items.size() ? items.get(index + 1) : null;
    }
}
