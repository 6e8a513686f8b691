package blob.dl;

import blob.property.Property;

/** A text formatted from the values of properties, following their changes. */
public class FormatString extends Property<String> {
    private final String format;
    private final Property<?>[] values;

    public FormatString(String format, Property<?>... values) {
        super("");
        this.format = format;
        this.values = values;
        for (Property<?> value : values)
            value.addListener((v, source) -> update());
        update();
    }

    private void update() {
        Object[] args = new Object[values.length];
        for (int i = 0; i < values.length; i++)
            args[i] = values[i].get();
        set(String.format(format, args), null);
    }
}
