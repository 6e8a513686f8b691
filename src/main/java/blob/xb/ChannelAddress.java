package blob.xb;

import blob.app.AppContext;
import blob.dw.Effect;
import blob.dz.ChannelInfo;
import blob.eh.ChannelList;
import blob.eh.ChannelType;

import java.util.List;

/** A channel by its type's id and its offset among the channels of that type. */
public final class ChannelAddress {
    public final int type;
    public int offset;

    public ChannelAddress(int type, int offset) {
        this.type = type;
        this.offset = offset;
    }

    /** Moves on to the next channel of the type. */
    public void refresh(AppContext<?> context) {
        for (ChannelType t : context.channelTable.types)
            if (t.typeId == type && offset + 1 < context.effectsOf(t).size())
                offset++;
    }

    /** The channel addressed; type -2 is a named channel of info. */
    public Effect resolve(ChannelList<ChannelType> types, AppContext<?> context, ChannelInfo info) throws LookupError, ParseError {
        if (type == -2) {
            if (offset < 0 || offset >= info.entries.size())
                throw new LookupError();
            return info.entries.get(offset).channel;
        }
        for (ChannelType t : types) {
            if (t.typeId != type)
                continue;
            List<Effect> channels = context.effectsOf(t);
            if (offset < 0 || offset >= channels.size())
                throw new LookupError();
            return channels.get(offset);
        }
        throw new ParseError();
    }

    /** The address of the channel at that index among all channels, counted type by type; null past them. */
    public static ChannelAddress find(ChannelList<ChannelType> types, int source) {
        for (ChannelType t : types) {
            if (source < t.channels.size())
                return new ChannelAddress(t.typeId, source);
            source -= t.channels.size();
        }
        return null;
    }

    /** No channel at the offset. */
    public static final class LookupError extends Exception {
    }

    /** No channel type of the id. */
    public static final class ParseError extends Exception {
    }
}
