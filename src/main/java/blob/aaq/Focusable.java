package blob.aaq;

/** Told of a long press on a widget. */
public interface Focusable {
    void onLongClick(int pointer);
}
