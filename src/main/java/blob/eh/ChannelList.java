package blob.eh;

import java.util.ArrayList;
import java.util.Collection;

/** A list of channels or channel types. */
public final class ChannelList<T> extends ArrayList<T> {
    public ChannelList() {
    }

    public ChannelList(Collection<? extends T> items) {
        super(items);
    }
}
