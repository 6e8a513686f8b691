package blob.format;

/** Turns a value into the text shown for it. */
public interface ValueFormatter {
    String format(String value);
}
