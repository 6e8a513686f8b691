package blob.data;

/**
 * Encoded bytes that can't be decoded.
 */
public class DecodeException extends Exception {
    public DecodeException() {
    }

    public DecodeException(String message) {
        super(message);
    }
}
