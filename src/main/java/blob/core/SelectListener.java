package blob.core;

/** Told when an entry of a list, or a control standing at an index of one, is selected. */
public interface SelectListener<T> {
    void onSelect(int index, Object source);
}
