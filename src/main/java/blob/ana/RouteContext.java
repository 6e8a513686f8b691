package blob.ana;

import blob.clock.Clock;

/** What the routes build the program's screens with: the document they belong to. */
public final class RouteContext {
    public final Clock clock;

    public RouteContext(Clock clock) {
        this.clock = clock;
    }
}
