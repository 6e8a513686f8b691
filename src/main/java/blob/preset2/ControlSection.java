package blob.preset2;

import blob.mixer.ChannelContext;
import blob.property.Property;

/** The two values of a console's control section, under the paths its builder gives them. */
public final class ControlSection {
    public final ChannelContext context;
    public Property<Integer> first, second;

    public ControlSection(ChannelContext context) {
        this.context = context;
    }
}
