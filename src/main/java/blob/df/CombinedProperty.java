package blob.df;

import blob.dg.Choice;
import blob.param.OptionParam;
import blob.property.Property;
import blob.property.ValueListener;

/** A primary value as it is set together with the values of a {@link Choice}. */
public final class CombinedProperty<T> extends Property<T> implements ValueListener<T> {
    private final Property<T> primary;
    private final Choice<?> choice;

    public CombinedProperty(Property<T> primary, Choice<?> choice) {
        super(primary.get());
        this.primary = primary;
        this.choice = choice;
        this.name = primary.name;
        primary.addListener(this);
    }

    /** Sets the targets of the choice, then the primary. */
    @Override
    public void set(T value, Object source) {
        choice.apply(value, source);
        primary.set(value, source);
    }

    @Override
    public void dataChanged(T data, Object source) {
        super.set(data, source);
    }

    @Override
    public OptionParam getParam() {
        return primary.getParam();
    }
}
