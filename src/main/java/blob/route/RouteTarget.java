package blob.route;

import blob.clock.Clock;
import blob.screen.Screen;

/**
 * A page opened for a route's target (blob.fxroute.FxRouting): it shows {@link #entry} and ends
 * through {@code context.finish(this, source)}.
 */
public abstract class RouteTarget extends Screen<Object, Object, Object> {
    /** The target the page is opened for. */
    public Object entry;

    protected RouteTarget(Clock clock, int id) {
        super(clock, id);
    }
}
