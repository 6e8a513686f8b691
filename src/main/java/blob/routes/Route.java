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
    /** The link group the route is in; null where it is in none. */
    public LinkGroup group;

    /** Whether the route is in a link group. */
    public boolean isGrouped() {
        return group != null;
    }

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

    /** A route's place in its link group, and whether the group's routes are linked. */
    public static final class LinkGroup {
        public final boolean linked;
        public final int position;

        public LinkGroup(boolean linked, int position) {
            this.linked = linked;
            this.position = position;
        }
    }
}
