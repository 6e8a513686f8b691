package blob.scene;

import blob.ref.ChannelRef;

import java.util.ArrayList;
import java.util.List;

/** The channels a scene holds: each one's stored reference, name and type. */
public final class ChannelPool {
    public final List<PoolItem> items = new ArrayList<>();

    public static final class PoolItem {
        public String name;
        public ChannelRef mapper;
        public int type;
    }
}
