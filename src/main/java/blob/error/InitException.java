package blob.error;

/** A controller could not be set up for the console it was given. */
public class InitException extends Exception {
    public InitException(String message) {
        super(message);
    }
}
