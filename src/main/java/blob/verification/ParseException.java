package blob.verification;

/** A licence file that can't be read as one. */
public final class ParseException extends Exception {
    public ParseException(String message) {
        super(message);
    }
}
