package blob.aaq;

/** Told of a widget's alternate action (a right click or a double tap), with its data. */
public interface AlternateAction<T> {
    void onAlternateAction(int id, T data);
}
