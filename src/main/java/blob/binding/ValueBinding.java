package blob.binding;

import blob.decor.Decorator;
import blob.param.OptionParam;
import blob.property.Property;
import blob.property.ValueListener;

/** A control's binding to a value: it reads, sets and follows the value's property as its own, with the marks the control draws. */
public abstract class ValueBinding<T> extends Property<T> {
    protected final Property<T> property;

    protected ValueBinding(Property<T> property) {
        super(property.get());
        this.property = property;
        this.name = property.name;
    }

    /** The marks the bound control draws; null for none. */
    public abstract Decorator createDecorator();

    @Override
    public T get() {
        return property.get();
    }

    @Override
    public void set(T value, Object source) {
        property.set(value, source);
    }

    @Override
    public void addListener(ValueListener<? super T> listener) {
        property.addListener(listener);
    }

    @Override
    public void removeListener(ValueListener<? super T> listener) {
        property.removeListener(listener);
    }

    @Override
    public OptionParam getParam() {
        return property.getParam();
    }
}
