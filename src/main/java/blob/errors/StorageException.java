package blob.errors;

/** Settings could not be written to (or read from) the settings folder. */
public final class StorageException extends java.io.IOException {
    public StorageException(String message, Throwable cause) {
        super(message, cause);
    }
}
