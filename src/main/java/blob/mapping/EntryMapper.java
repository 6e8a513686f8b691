package blob.mapping;

import blob.collection.EntryList;
import blob.track.TrackEntry;

/** Maps a track to the one of a list with the same name. */
public final class EntryMapper {
    private final EntryList<TrackEntry> entries;

    public EntryMapper(EntryList<TrackEntry> entries) {
        this.entries = entries;
    }

    /** The list's entry with the entry's name, or the entry itself when the list has none. */
    public TrackEntry map(TrackEntry entry) {
        for (TrackEntry e : entries)
            if (e.name.equals(entry.name))
                return e;
        return entry;
    }

    /** A new, unnamed entry. */
    public static TrackEntry createDefault() {
        return new TrackEntry(-1, "");
    }
}
