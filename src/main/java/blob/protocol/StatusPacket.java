package blob.protocol;

/** The recorder's status, as the console reports it (on its own). */
public final class StatusPacket extends StatusMessage {
    public StatusPacket(byte type, int id) {
        super(type, id);
    }

    /** The same record under the transport's message type. */
    public static StatusPacket create(byte type, int id) {
        return new StatusPacket(type, id);
    }
}
