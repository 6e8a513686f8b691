package blob.errors;

/** A recall could not be prepared (e.g. the data names what the console lacks). */
public class SetupException extends RuntimeException {
    public SetupException(String message) {
        super(message);
    }
}
