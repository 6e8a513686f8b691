package blob.routes;

import blob.layout.ChannelLayout;

/** The blocks of the console's routes, by kind. */
public final class RouteLayout {
    /** The routes of the stereo FX returns, which the effects' outputs feed. */
    public ChannelLayout.Block fxReturns = new ChannelLayout.Block(0, 0);
}
