package blob.params;

import blob.formatting.Formatter;
import blob.property.Property;

/**
 * The number of a text value among its names: it follows the text, and setting it sets the text to
 * that name. A text that is none of the names leaves it as it is.
 */
public final class OptionParam extends Property<Integer> {
    private final Property<String> text;
    private final String[] names;

    /** @param formatter how the names are shown; null to show them as they are */
    public OptionParam(Property<String> text, String[] names, Formatter formatter) {
        super(Math.max(0, indexOf(names, text.get())));
        this.text = text;
        this.names = names;
        text.addListener((name, source) -> {
            int index = indexOf(names, name);
            if (index >= 0 && index != get())
                set(index, source);
        });
    }

    @Override
    public void set(Integer index, Object source) {
        super.set(index, source);
        if (index != null && index >= 0 && index < names.length && !names[index].equals(text.get()))
            text.set(names[index], source);
    }

    private static int indexOf(String[] names, String name) {
        for (int i = 0; i < names.length; i++)
            if (names[i].equals(name))
                return i;
        return -1;
    }
}
