package blob.bindings;

import blob.property.Property;

/** What a value is bound to: the primary value and the secondary one (null where there is none). */
public final class ParamBinding {
    private final Property<Integer> primary;
    private final Property<Integer> secondary;

    public ParamBinding(Property<Integer> primary, Property<Integer> secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    public Property<Integer> primary() {
        return primary;
    }

    public Property<Integer> secondary() {
        return secondary;
    }
}
