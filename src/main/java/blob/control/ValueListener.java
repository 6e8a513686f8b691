package blob.control;

/** Told about the value of a control: a new value, that it is no longer valid, or to show it again. */
public interface ValueListener {
    void onValueChanged(Object value, int id, boolean forceApply);

    void onInvalidated();

    void onRefresh(boolean forceApply);
}
