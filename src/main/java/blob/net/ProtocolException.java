package blob.net;

/** The other side did not answer as the protocol says. */
public class ProtocolException extends Exception {
    public ProtocolException(String message) {
        super(message);
    }
}
