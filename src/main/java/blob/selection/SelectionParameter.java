package blob.selection;

import blob.format.ValueFormatter;
import blob.property.Property;

/** A value chosen from a list of options, shown through a formatter (null: as it is). */
public final class SelectionParameter {
    public final Property<String> property;
    public final String[] options;
    public final ValueFormatter formatter;

    public SelectionParameter(Property<String> property, String[] options, ValueFormatter formatter) {
        this.property = property;
        this.options = options;
        this.formatter = formatter;
    }
}
