package blob.aaa;

import blob.dw.Effect;
import blob.property.Property;

/** The channel the user has selected on the mixer view. */
public final class ChannelRegistry {
    public final Property<Effect> selectedChannel = new Property<>(null);
}
