package blob.multitrack;

import blob.collection.EntryList;
import blob.track.TrackEntry;

/** Where a recording device finds the tracks it plays. */
public interface TrackSource {
    EntryList<TrackEntry> getTracks();
}
