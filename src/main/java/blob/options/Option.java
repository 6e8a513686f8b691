package blob.options;

import blob.property.Property;

/** One setting as a settings page offers it: its label, the value it changes and the key of its help text. */
public final class Option<T> {
    public final String label;
    public final Property<T> value;
    /** The key of the option's help text; null for none. */
    public String help;

    public Option(String label, Property<T> value) {
        this.label = label;
        this.value = value;
    }

    public Option<T> withHelp(String help) {
        this.help = help;
        return this;
    }
}
