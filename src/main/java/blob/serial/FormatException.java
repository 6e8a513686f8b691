package blob.serial;

/** Data that does not have the form its reader expects. */
public class FormatException extends RuntimeException {
    public FormatException() {
        super("Unsupported data");
    }

    public FormatException(String message) {
        super(message);
    }
}
