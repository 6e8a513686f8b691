package blob.tracks;

import blob.app.AppContext;
import blob.message.Record;
import blob.protocol.TrackList;
import blob.sq.MixerSession;

/** Keeps the console's recorder's track list as the console reports it. */
public final class TrackSync {
    private final AppContext<?> context;

    public TrackSync(AppContext<?> context) {
        this.context = context;
    }

    /** Applies a track list; true when the record was one. */
    public boolean handle(Record payload) {
        if (!(payload instanceof TrackList))
            return false;
        if (context.multitrack != null)
            MixerSession.applyTrackList(context.multitrack, (TrackList) payload);
        return true;
    }
}
