package blob.mapping;

/** The form of a console's values on its wire: a line per value, its path and its value's text. */
public interface Mapper {
    /** The line (without its end) that carries the path's value. */
    String toLine(String path, Object value);

    /** The path and the value's text of a line; null for a line that carries no value. */
    String[] split(String line);

    /** The value that the text stands for, of the type of the current value like. */
    Object toValue(String text, Object like);
}
