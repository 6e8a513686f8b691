package blob.data;

/**
 * Data or text that does not have the expected form.
 */
public class FormatException extends Exception {
    public FormatException() {
    }

    public FormatException(String message) {
        super(message);
    }

    public FormatException(String message, Throwable cause) {
        super(message, cause);
    }
}
