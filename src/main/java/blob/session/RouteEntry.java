package blob.session;

/** A route the session keeps under its slot: the target that the page it leads to is opened with. */
public final class RouteEntry {
    public final Object target;

    public RouteEntry(Object target) {
        this.target = target;
    }
}
