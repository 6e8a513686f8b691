package blob.update;

import blob.binding.BoundValue;
import blob.control.ValueListener;
import blob.property.Property;
import blob.source.ValueSource;

import java.util.List;

/**
 * A bound element's value as one property a control binds: it follows the first of the model's source
 * values, and, unless read only, sets all of them to what the control sets.
 */
public final class ModelListener extends Property<Float> implements ValueListener {
    private final BoundValue model;
    private final boolean readOnly;
    /** The source value followed, and what follows it: a change made elsewhere is shown. */
    private Property<Float> followed;
    private final blob.property.ValueListener<Float> follower = (value, sender) -> {
        if (sender != this)
            super.set(value, this);
    };

    public ModelListener(BoundValue model, boolean readOnly) {
        super(0f);
        this.model = model;
        this.readOnly = readOnly;
        read();
    }

    @Override
    public void set(Float value, Object source) {
        super.set(value, source);
        ValueSource values = model.getSource();
        if (!readOnly && source != this && values != null)
            for (Property<Float> p : values.getValues())
                p.set(value, this);
    }

    private void read() {
        ValueSource values = model.getSource();
        List<Property<Float>> list = values == null ? List.of() : values.getValues();
        Property<Float> first = list.isEmpty() ? null : list.get(0);
        if (first != followed) {
            if (followed != null)
                followed.removeListener(follower);
            if (first != null)
                first.addListener(follower);
            followed = first;
        }
        if (first != null)
            super.set(first.get(), this);
    }

    @Override
    public void onValueChanged(Object value, int index, boolean force) {
        read();
    }

    @Override
    public void onInvalidated() {
    }

    @Override
    public void onRefresh(boolean force) {
        read();
    }
}
