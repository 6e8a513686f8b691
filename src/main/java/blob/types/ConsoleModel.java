package blob.types;

import blob.app.AppContext;
import blob.channel.Channel;

/** What scenes read of a console's model: its channel types, the groups of its channels (by group id). */
public final class ConsoleModel {
    public final TypeRegistry<ChannelType> channelTypes;

    public ConsoleModel(AppContext<?> context) {
        channelTypes = new TypeRegistry<>(id -> {
            for (Channel c : context.channels)
                if (c.placement.group.id == id) return new ChannelType(id, c.placement.group.name);
            return null;
        });
    }
}
