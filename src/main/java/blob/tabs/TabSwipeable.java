package blob.tabs;

/** A page with tabs, which may or may not be switched by swiping. */
public interface TabSwipeable {
    boolean isTabSwipeEnabled();
}
