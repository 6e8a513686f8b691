package blob.routing;

/** A source routed to an output. */
public class Connection {
}
