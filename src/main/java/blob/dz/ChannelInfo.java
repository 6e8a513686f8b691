package blob.dz;

import blob.eh.ChannelType;

import java.util.ArrayList;
import java.util.List;

/** The named channels a control can pick besides the console's types, under their own type (-2). */
public final class ChannelInfo {
    public final ChannelType primary = new ChannelType(-2, "Named");
    public final List<ChannelName> entries = new ArrayList<>();
}
