package blob.mapping;

import blob.function.TextSupplier;
import blob.property.Property;

/**
 * A text value seen as its index among names: reading gives the index of the text (0 for a text not
 * among them), setting an index sets its name on the text value, and a change of the text is told
 * to this property's listeners as its index.
 */
public final class IndexedProperty extends Property<Integer> {
    private final Property<String> text;
    private final String[] names;
    private final TextSupplier title;

    public IndexedProperty(Property<String> text, String[] names, TextSupplier title) {
        super(indexOf(names, text.get()));
        this.text = text;
        this.names = names;
        this.title = title;
        text.addListener((value, source) -> super.set(indexOf(names, value), source));
    }

    private static int indexOf(String[] names, String value) {
        for (int i = 0; i < names.length; i++)
            if (names[i].equals(value))
                return i;
        return 0;
    }

    /** Sets the name at the index on the text value (which tells this property's listeners). */
    @Override
    public void set(Integer index, Object source) {
        text.set(names[index], source);
    }

    public String[] getNames() {
        return names;
    }

    /** The value's title; null where it has none. */
    public String getTitle() {
        return title == null ? null : title.get();
    }
}
