package blob.input;

/** Told when Return is pressed in a text input. */
public interface ReturnListener {
    void returnPressed(int id);
}
