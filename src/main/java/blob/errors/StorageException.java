package blob.errors;

/** Settings could not be written to (or read from) the settings folder. */
public final class StorageException extends Exception {
    public StorageException(String message, Throwable cause) {
        super(message, cause);
    }
}
