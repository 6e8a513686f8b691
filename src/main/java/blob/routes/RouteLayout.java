package blob.routes;

import blob.layout.ChannelLayout;

/** The blocks of the console's routes, by kind. */
public final class RouteLayout {
    /** The routes of the stereo returns. */
    public ChannelLayout.Block fxReturns = new ChannelLayout.Block(0, 0);
}
