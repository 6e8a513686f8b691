package blob.preset2;

import blob.app.AppContext;
import blob.collection.EntryList;
import blob.util.IdUtils;
import java.util.HashSet;
import java.util.Set;

public abstract class PresetListBase {

    protected final EntryList<PresetEntry> entries = new EntryList<>();

    protected final AppContext<?> context;

    public PresetListBase(AppContext<?> context) {
        this.context = context;
    }

    /**
     * Return an ID for a new preset entry.
     *
     * @param full if true, compute it from the IDs of the enabled entries; if false, take the
     *             ID after the last entry that is not enabled
     * @return the computed ID
     */
    public final int nextId(boolean full) {
        if (full) {
            final Set<Integer> local = new HashSet<>();

            for (final PresetEntry entry : entries) {
                if (entry.isEnabled()) {
                    local.add(entry.getId());
                }
            }

            return IdUtils.firstFree(local);
        } else {
            if (entries.isEmpty()) {
                return 0;
            }

            for (int i = entries.size() - 1; i >= 0; --i) {
                final PresetEntry entry = entries.get(i);
                if (!entry.isEnabled()) {
                    return entry.getId() + 1;
                }
            }

            return 0;
        }
    }

    public abstract void addEntry(PresetEntry entry);

    public abstract void replaceEntry(int id, PresetManager.Entry entry);

}
