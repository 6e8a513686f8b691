package blob.ref;

import blob.app.AppContext;
import blob.channel.Channel;
import blob.mapping.Key;
import blob.types.ChannelType;
import blob.types.TypeRegistry;

/** A channel as scenes store it: its type (channel group id) and its number in that group (from 0). */
public final class ChannelRef {
    @Key(name = "type") public int type;
    @Key(name = "number") public int number;

    public ChannelRef() {
    }

    public ChannelRef(int type, int number) {
        this.type = type;
        this.number = number;
    }

    public static ChannelRef of(TypeRegistry<ChannelType> types, Channel channel) {
        return new ChannelRef(channel.placement.group.id, channel.placement.index);
    }

    /** The console's channel this names. */
    public Channel resolve(TypeRegistry<ChannelType> types, AppContext<?> context)
            throws TypeUnavailableException, ChannelUnavailableException {
        if (types.get(type) == null) throw new TypeUnavailableException();
        for (Channel c : context.channels)
            if (c.placement.group.id == type && c.placement.index == number) return c;
        throw new ChannelUnavailableException();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ChannelRef r && r.type == type && r.number == number;
    }

    @Override
    public int hashCode() {
        return type * 1000 + number;
    }

    /** The console has no channels of the type. */
    public static final class TypeUnavailableException extends Exception {
    }

    /** The console has no channel of the number in the type. */
    public static final class ChannelUnavailableException extends Exception {
    }
}
