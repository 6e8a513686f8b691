package blob.de;

import blob.property.Property;

import java.util.function.Consumer;
import java.util.function.Supplier;

/** A property read and set through functions. */
public final class FunctionProperty<T> extends Property<T> {
    private final Supplier<T> getter;
    private final Consumer<T> setter;

    public FunctionProperty(Supplier<T> getter, Consumer<T> setter) {
        super(null);
        this.getter = getter;
        this.setter = setter;
    }

    @Override
    public T get() {
        return getter.get();
    }

    @Override
    public void set(T value, Object source) {
        setter.accept(value);
    }
}
