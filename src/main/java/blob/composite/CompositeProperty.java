package blob.composite;

import blob.property.Property;
import blob.property.ValueListener;

import java.util.List;

/** Several values as one: it reads as the first and sets them all. */
public final class CompositeProperty<T> extends Property<T> implements ValueListener<T> {
    private final List<Property<T>> parts;

    public CompositeProperty(List<Property<T>> parts) {
        super(parts.get(0).get());
        this.parts = parts;
        this.name = parts.get(0).name;
        parts.get(0).addListener(this);
    }

    @Override
    public void set(T value, Object source) {
        for (Property<T> part : parts)
            part.set(value, source);
    }

    @Override
    public void dataChanged(T data, Object source) {
        super.set(data, source);
    }
}
