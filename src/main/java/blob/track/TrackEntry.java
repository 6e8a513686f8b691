package blob.track;

import blob.entry.Entry;
import blob.items.ListItem;

/** A track of the recorder's list: its place in the list and its name. */
public class TrackEntry implements Entry, ListItem {
    public int index;
    /** Whether the entry was made or taken over by the program rather than listed by the console. */
    public boolean marked;
    public final String name;

    public TrackEntry(int index, String name) {
        this.index = index;
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
