package blob.track;

/** A track of the recorder's list: its place in the list and its name. */
public class TrackEntry {
    public int index;
    public final String name;

    public TrackEntry(int index, String name) {
        this.index = index;
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
