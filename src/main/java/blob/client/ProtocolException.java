package blob.client;

/** A message could not be sent to the console: the session is not open. */
public final class ProtocolException extends Exception {
    public ProtocolException(String message) {
        super(message);
    }
}
