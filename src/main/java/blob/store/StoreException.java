package blob.store;

/** A setting could not be stored. */
public final class StoreException extends Exception {
    public StoreException(String message) {
        super(message);
    }
}
