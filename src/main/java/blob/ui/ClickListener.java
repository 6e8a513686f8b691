package blob.ui;

public interface ClickListener {
    void onClick(int id);

    /** A press held past the long-press time (see blob.gesture.GestureHandler); nothing by default. */
    default void onLongClick(int id) {
    }
}
