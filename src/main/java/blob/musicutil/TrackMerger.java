package blob.musicutil;

import blob.multitrack.MultitrackSource;
import blob.track.TrackEntry;

import java.util.List;

/** Merges tracks a console reports into a recorder's list. */
public final class TrackMerger {
    private TrackMerger() {
    }

    public static void merge(MultitrackSource music, List<TrackEntry> entries) {
        music.addTracks(entries);
    }
}
