package blob.eh;

import blob.dw.Effect;

import java.util.ArrayList;
import java.util.List;

/** A type of the console's channels (inputs, mixes, ...) with its channels in order. */
public final class ChannelType {
    public final int typeId;
    public final String label;
    public final List<Effect> channels = new ArrayList<>();

    public ChannelType(int typeId, String label) {
        this.typeId = typeId;
        this.label = label;
    }
}
