package blob.preset2;

/** Told that the entry of an index was chosen for a slot. */
public interface SelectionListener {
    void selectIndex(int id, int index);
}
