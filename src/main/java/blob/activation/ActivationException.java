package blob.activation;

/** The licence server refused: its reason is the message. */
public final class ActivationException extends Exception {
    public ActivationException(String message) {
        super(message);
    }
}
