package blob.hardware;

/** The device's hardware id can't be had. */
public final class HardwareException extends Exception {
    public HardwareException(String message) {
        super(message);
    }
}
