package blob.routing;

import blob.property.Property;

/** The values an output is read through: a primary, a secondary and a tertiary one, each null where it has none. */
public class OutputSet {
    /** The set with no values. */
    public static final OutputSet EMPTY = new OutputSet();
    public Property<?> primary;
    public Property<?> secondary;
    private Property<?> tertiary;

    public OutputSet() {
    }

    public OutputSet(Property<?> primary, Property<?> secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    public void setPrimary(Property<?> primary) {
        this.primary = primary;
    }

    public void setSecondary(Property<?> secondary) {
        this.secondary = secondary;
    }

    public Property<?> getTertiary() {
        return tertiary;
    }

    public void setTertiary(Property<?> tertiary) {
        this.tertiary = tertiary;
    }
}
