package blob.routes;

import blob.dsp.Sample;
import blob.ids.BindingBank;
import blob.property.Property;

/**
 * A route of the console's signal: the outputs that feed it, the banks of values it can be bound
 * to (one active at a time, picked by the bank selector) and the value it falls back to.
 */
public final class Route {
    public Sample left;
    public Sample right;
    public final Controls controls = new Controls();
    /** The value used when nothing is bound; null where there is none. */
    public Threshold thresholdInfo;

    /** The banks a route can be bound to. */
    public static final class Controls {
        public BindingBank[] banks = new BindingBank[0];
        public Property<Integer> selector;

        /** The value that selects the active bank. */
        public Property<Integer> bankSelector() {
            return selector;
        }
    }

    /** A route's fallback value. */
    public static final class Threshold {
        public final Property<Float> value;

        public Threshold(Property<Float> value) {
            this.value = value;
        }
    }
}
