package blob.link;

import blob.matrix.RouteEndpoint;

/** One of a source's links: the routing point (source group and index) it takes its signal from. */
public final class SourceLink {
    private final RouteEndpoint endpoint;

    public SourceLink(RouteEndpoint endpoint) {
        this.endpoint = endpoint;
    }

    public RouteEndpoint getEndpoint() {
        return endpoint;
    }
}
