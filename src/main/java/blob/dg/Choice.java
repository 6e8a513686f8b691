package blob.dg;

import blob.property.Property;

import java.util.List;

/**
 * The values that follow a primary value while it is active: each is set to the primary's new
 * value; {@link Filtered} moves each by the same ratio instead.
 */
public class Choice<T> {
    protected final Property<T> primary;
    protected final List<Property<?>> targets;
    public boolean active;

    public Choice(Property<T> primary, List<Property<?>> targets) {
        this.primary = primary;
        this.targets = targets;
    }

    /** Sets the targets other than the primary for the primary's new value. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void apply(Object value, Object source) {
        if (!active)
            return;
        for (Property target : targets)
            if (target != primary)
                target.set(follow(target.get(), value), source);
    }

    /** A target's new value. */
    protected Object follow(Object current, Object value) {
        return value;
    }

    /** Moves each target by the ratio of the primary's new value to its old one. */
    public static class Filtered<T> extends Choice<T> {
        public Filtered(Property<T> primary, List<Property<?>> targets) {
            super(primary, targets);
        }

        @Override
        protected Object follow(Object current, Object value) {
            float old = ((Number) primary.get()).floatValue();
            if (old == 0 || !(current instanceof Float))
                return current;
            return (Float) current * ((Number) value).floatValue() / old;
        }
    }
}
