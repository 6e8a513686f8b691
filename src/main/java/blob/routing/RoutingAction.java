package blob.routing;

/** An action of a routing page that works on more than one output. */
public interface RoutingAction {
}
