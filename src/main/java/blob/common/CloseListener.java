package blob.common;

/** Told when a dialog closes. */
public interface CloseListener {
    void onClosed(boolean accepted);
}
