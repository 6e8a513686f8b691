package blob.common;

/** Told when a widget is pressed, with the data it was given. */
public interface PressListener<T> {
    void onPress(int button, T userData);
}
