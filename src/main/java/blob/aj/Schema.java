package blob.aj;

import blob.aoq.ByteStream;

import java.util.ArrayList;
import java.util.List;

/**
 * The layout of a fixed-size record: its fields in order, each read by its decoder, and the
 * padding between them. Setting a source reads one record from it into the fields' slots.
 */
public final class Schema<S extends ByteStream> {
    private final List<Slot<?>> fields = new ArrayList<>();

    /** Adds a field after the others; its slot holds the value of the record last read. */
    public <V> Slot<V> addField(Decoder<S, V> decoder) {
        return addField(null, decoder);
    }

    /** Adds a field that {@link #field} finds by name. */
    public <V> Slot<V> addField(String name, Decoder<S, V> decoder) {
        final Slot<V> slot = new Slot<>(name, decoder, 0);
        fields.add(slot);
        return slot;
    }

    /** Adds bytes that are skipped, then read by the decoder. */
    public void addPadding(int bytes, Decoder<S, ?> decoder) {
        fields.add(new Slot<>(null, decoder, bytes));
    }

    /** Reads one record from the source's position; the source is left after it. */
    public void setSource(S source) {
        for (Slot<?> field : fields) {
            source.skip(field.padding);
            field.read(source);
        }
    }

    /** The field of that name, or null. */
    public Slot<?> field(String name) {
        for (Slot<?> field : fields) {
            if (name.equals(field.name)) {
                return field;
            }
        }
        return null;
    }

    /** Reads a value of a field from a source. */
    public interface Decoder<S, V> {
        /** The bytes the value takes. */
        int size();

        V decode(S source);
    }

    /** A field of a schema, with the value of the record last read. */
    public static final class Slot<V> {
        private final String name;
        private final Decoder<? super ByteStream, V> decoder;
        private final int padding;
        public V value;

        @SuppressWarnings("unchecked")
        Slot(String name, Decoder<?, V> decoder, int padding) {
            this.name = name;
            this.decoder = (Decoder<? super ByteStream, V>) decoder;
            this.padding = padding;
        }

        private void read(ByteStream source) {
            final int start = source.position();
            value = decoder.decode(source);
            source.seek(start + decoder.size());
        }

        public int asInt() {
            return ((Number) value).intValue();
        }
    }
}
