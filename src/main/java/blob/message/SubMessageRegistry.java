/*
 * Keeps an ordered list of entries that map a message id and a type/sub pair to a factory, and
 * builds a new record on each lookup. Both lookups scan in registration order and return the first
 * match, so a repeated id or pair hides later entries; no match returns null. Each created record
 * gets its entry's id stamped into messageId.
 */
package blob.message;

import blob.util.Provider;
import java.util.ArrayList;
import java.util.List;

public final class SubMessageRegistry {

    public static final class RegistryEntry {
        public final int id;
        public final byte type;
        public final int sub;

        public final Provider.BiFactory<Record, Byte, Integer> factory;

        RegistryEntry(int id, byte type, int sub, Provider.BiFactory<Record, Byte, Integer> factory) {
            this.id = id;
            this.type = type;
            this.sub = sub;
            this.factory = factory;
        }

        public final Record create() {
            Record msg = this.factory.get(this.type, this.sub);
            msg.messageId = this.id;
            return msg;
        }
    }

    private final List<RegistryEntry> entries = new ArrayList<>();

    public final void register(int id, int type, int sub, Provider.BiFactory<Record, Byte, Integer> factory) {
        // The type is narrowed to a byte here, so 0x1FF is stored as -1 and is compared against
        // type bytes in that form.
        this.entries.add(new RegistryEntry(id, (byte) type, sub, factory));
    }

    public final Record findById(int id) {
        for (RegistryEntry e : this.entries) {
            if (e.id == id) return e.create();
        }
        return null;
    }

    public final Record findByTypeAndSub(byte type, int sub) {
        for (RegistryEntry e : this.entries) {
            if (e.type == type && e.sub == sub) return e.create();
        }
        return null;
    }

    /** A new record of the given id, as the drivers make one to send. */
    public final Record create(int id) {
        return findById(id);
    }

    /**
     * Same lookup as create(); each call builds a new instance, never one shared with the
     * registry.
     */
    public final Record obtain(int id) {
        return findById(id);
    }
}
