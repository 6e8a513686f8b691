package blob.style;

/**
 * A widget whose look takes a style name (the words after the widget's own rule name).
 */
public interface Styleable {
    void setStyle(String style);
}
