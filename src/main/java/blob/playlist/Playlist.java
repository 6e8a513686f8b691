package blob.playlist;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A console's playlist: its entries, each a set of values by key. */
public final class Playlist {
    public final List<Map<Integer, Integer>> entries = new ArrayList<>();

    /** Sets a value of the entry in the slot, adding entries up to it. */
    public void update(int slot, int key, int value) {
        while (entries.size() <= slot)
            entries.add(new HashMap<>());
        entries.get(slot).put(key, value);
    }

    /** Moves count entries from one slot to another; mode 1 copies them instead. */
    public void move(int from, int to, int count, int mode) {
        List<Map<Integer, Integer>> moved = new ArrayList<>();
        for (int i = 0; i < count && from + i < entries.size(); i++)
            moved.add(new HashMap<>(entries.get(from + i)));
        if (mode != 1)
            entries.subList(from, from + moved.size()).clear();
        entries.addAll(Math.min(to, entries.size()), moved);
    }
}
