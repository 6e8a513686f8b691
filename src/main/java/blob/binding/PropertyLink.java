package blob.binding;

import blob.property.Property;
import blob.property.ValueListener;

import java.util.Objects;

/**
 * Carries each new value of one property over to another, such as a choice made in the program to
 * the console's parameter. A value the target already holds is not set again, so a link back the
 * other way ends there.
 */
public final class PropertyLink<T> implements ValueListener<T> {
    private final Property<T> target;

    public PropertyLink(Property<T> source, Property<T> target) {
        this.target = target;
        source.addListener(this);
    }

    @Override
    public void dataChanged(T value, Object from) {
        if (!Objects.equals(target.get(), value))
            target.set(value, this);
    }
}
