package blob.ui;

/** Told when a widget is held down without moving. */
public interface LongClickListener {
    void onLongClick(int button);
}
