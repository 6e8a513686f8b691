package blob.ui;

/** Told which action was chosen on which item of a list. */
public interface ItemClickListener<T> {
    void onClick(int id, T item);
}
