package blob.protocol;

/** The playback state of the current track: status, remaining and total time. */
public final class PlaybackStatus extends StatusMessage {
    public PlaybackStatus(byte type, int id) {
        super(type, id);
    }
}
