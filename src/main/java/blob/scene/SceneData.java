package blob.scene;

import blob.target.Target;

import java.util.ArrayList;
import java.util.List;

/** The channels a stored scene holds, as its remap lists them: each one's place and stored name. */
public final class SceneData {
    public final List<Entry> entries = new ArrayList<>();

    /** The channels of the pool, in order. */
    public static SceneData of(ChannelPool pool) {
        SceneData data = new SceneData();
        for (ChannelPool.PoolItem it : pool.items)
            data.entries.add(new Entry(new Target(it.mapper.type, it.mapper.number), it.name));
        return data;
    }

    public static final class Entry {
        public final Target ref;
        public final String title;

        public Entry(Target ref, String title) {
            this.ref = ref;
            this.title = title;
        }
    }
}
