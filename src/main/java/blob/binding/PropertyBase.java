package blob.binding;

import blob.param.OptionParam;
import blob.property.Property;

/**
 * A float view of one part of another property's value (a colour's channel): reads and writes go
 * through {@link #read} and {@link #write}, and a change of the model is told to this one's listeners.
 */
public abstract class PropertyBase<M> extends Property<Float> {
    protected final Property<M> model;

    protected PropertyBase(Property<M> model) {
        super(0f);
        this.model = model;
        model.addListener((value, source) -> super.set((Float) read(), source));
    }

    public abstract Object read();

    public abstract void write(Object value, Object sender);

    public abstract OptionParam range();

    @Override
    public Float get() {
        return (Float) read();
    }

    @Override
    public void set(Float value, Object source) {
        write(value, source);
    }

    @Override
    public OptionParam getParam() {
        return range();
    }
}
