package blob.racks;

/** A page's hold on the rack set: attached while the page shows the rack. */
public final class RackController {
    private final RackSet set;
    private boolean attached;

    RackController(RackSet set) {
        this.set = set;
    }

    public void attach() {
        if (!attached)
            set.change(1);
        attached = true;
    }

    public void detach() {
        if (attached)
            set.change(-1);
        attached = false;
    }
}
