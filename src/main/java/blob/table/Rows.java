package blob.table;

import blob.factory.PropertyFactory;
import blob.property.Property;

/** Makes table rows. */
public final class Rows {
    private Rows() {
    }

    /** A row of the value, its cells showing the texts in order. */
    @SuppressWarnings("unchecked")
    public static <V> TableRow<V> of(V value, String... texts) {
        Property<String>[] cells = new Property[texts.length];
        for (int i = 0; i < texts.length; i++) {
            cells[i] = PropertyFactory.create(texts[i]);
        }
        return new TableRow<>(value, cells);
    }
}
