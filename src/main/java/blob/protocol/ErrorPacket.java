package blob.protocol;

/** A status that reports a failed transport request; its errorCode says why. */
public final class ErrorPacket extends StatusMessage {
    public ErrorPacket(byte type, int id) {
        super(type, id);
    }
}
