package blob.dl;

import blob.property.Property;
import blob.property.ValueListener;

/** The text of a property's value, following its changes: whole numbers as a time (m:ss), others as they print. */
public class Binding extends Property<String> implements ValueListener<Object> {
    /** Whether the value runs on by itself while shown (a running time); the text follows it either way. */
    public boolean live;

    public Binding(Property<?> source) {
        super(format(source.get()));
        source.addListener(this);
    }

    @Override
    public void dataChanged(Object value, Object source) {
        set(format(value), source);
    }

    static String format(Object value) {
        if (value instanceof Integer) {
            int seconds = (Integer) value;
            return (seconds < 0 ? "-" : "") + Math.abs(seconds) / 60 + ":" + String.format("%02d", Math.abs(seconds) % 60);
        }
        return String.valueOf(value);
    }
}
