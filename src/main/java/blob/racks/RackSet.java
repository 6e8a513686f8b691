package blob.racks;

/** The effects rack pages that are open, so that the rack's values are kept up while one is. */
public final class RackSet {
    private int open;

    /** A controller for a page that shows the rack. */
    public RackController open() {
        return new RackController(this);
    }

    /** Whether a page that shows the rack is open. */
    public synchronized boolean isOpen() {
        return open > 0;
    }

    synchronized void change(int by) {
        open += by;
    }
}
