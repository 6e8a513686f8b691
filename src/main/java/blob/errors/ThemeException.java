package blob.errors;

/** A theme could not be saved or applied. */
public final class ThemeException extends Exception {
    public ThemeException(String message) {
        super(message);
    }
}
