package blob.control;

/** Told by a {@link Control} it listens to: when it is ready (focused) or not, its value, and a refresh. */
public interface ControlListener {
    void onFocusChanged(boolean focused);

    void onValueChanged(Object value, int index, boolean fromUser);

    void onRefresh();
}
