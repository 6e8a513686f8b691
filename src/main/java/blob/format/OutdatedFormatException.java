package blob.format;

/** Saved data was read in full, but in an older format: it is worth saving again. */
public final class OutdatedFormatException extends Exception {
    public OutdatedFormatException() {
        super("Outdated format");
    }
}
