package blob.protocol;

/** The recorder's status, as the console reports it (in answer to a request). */
public final class ResponsePacket extends StatusMessage {
    public ResponsePacket(byte type, int id) {
        super(type, id);
    }

    /** The same record under the transport's message type. */
    public static ResponsePacket create(byte type, int id) {
        return new ResponsePacket(type, id);
    }
}
