package blob.formatting;

/** Turns an option's name into the text shown for it. */
public interface Formatter {
    String format(String name);
}
