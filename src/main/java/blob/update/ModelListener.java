package blob.update;

import blob.binding.BoundValue;
import blob.control.ValueListener;
import blob.property.Property;
import blob.source.ValueSource;

import java.util.List;

/**
 * A bound element's value as one property a control binds: it reads the first of the model's source
 * values when the model changes, and, unless read only, sets all of them to what the control sets.
 */
public final class ModelListener extends Property<Float> implements ValueListener {
    private final BoundValue model;
    private final boolean readOnly;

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
        if (!list.isEmpty())
            super.set(list.get(0).get(), this);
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
