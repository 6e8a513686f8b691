package blob.display;

/** Told of a long press on a row. */
public interface LongPressHandler<T> {
    void handleLongPress(int row, T item);
}
