package blob.layout;

/** The blocks of a console's strips by kind, as its data packets address them; empty until a driver sets them. */
public final class StripLayout {
    public ChannelRange inputs = new ChannelRange(0, 0), fxReturns = new ChannelRange(0, 0),
            auxes = new ChannelRange(0, 0), groups = new ChannelRange(0, 0), mains = new ChannelRange(0, 0),
            fxSends = new ChannelRange(0, 0), matrices = new ChannelRange(0, 0), dcas = new ChannelRange(0, 0);
    /** How many user signals the console's I/O routing offers (the Wing's); 0 for none. */
    public int userSignalCount;
}
