package blob.net;

/** A connection to a console could not be made or kept. */
public class ChannelException extends Exception {
    public ChannelException(String message) {
        super(message);
    }
}
