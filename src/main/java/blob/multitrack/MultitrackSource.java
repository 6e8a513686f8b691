package blob.multitrack;

import blob.track.TrackEntry;

import java.util.List;

/** A console's recorder: its list of tracks. */
public interface MultitrackSource {
    /** Replaces the list of tracks. */
    void setTracks(List<TrackEntry> entries);

    /** Adds tracks at the end of the list. */
    void addTracks(List<TrackEntry> entries);
}
