/*
 * Turns raw doubles from its relay into floats through the bound property's parameter and writes
 * them to that property; until bind runs, incoming values are dropped.
 */
package blob.fader2;

import blob.param.OptionParam;
import blob.property.Property;
import blob.relay.ValueListener;
import blob.relay.ValueRelay;

public final class FloatSource implements ValueListener {
    private Property<Float> observer;
    public OptionParam valueSource;
    public final ValueRelay relay = new ValueRelay(this);

    public final void bind(Property<Float> target) {
        this.observer = target;
        this.valueSource = target.getParam();
    }

    @Override
    public final void onValue(double input) {
        if (this.observer == null) {
            return;
        }

        float value = this.valueSource.toValue(input);
        // Passes itself as the source of the change.
        this.observer.set(value, this);
    }
}
