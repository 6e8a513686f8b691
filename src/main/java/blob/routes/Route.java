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
    /** The route's link to the console's DCA / mute groups; null where it has none. */
    public GroupLink groupLink;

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

    /**
     * A route's link to the console's groups: the groups it follows (a bit per group), the switch
     * that turns the link on, and whether one of its groups is active (kept by
     * blob.gldrouting.SidechainGroupWatcher).
     */
    public static final class GroupLink {
        /** The groups the route follows, bit i for the i-th group. */
        public final int groups;
        private final Property<Boolean> assignment = new Property<>(false);
        /** Whether one of the route's groups is active while its link is on. */
        public final Property<Boolean> grouped = new Property<>(false);

        public GroupLink(int groups) {
            this.groups = groups;
        }

        /** Whether the route follows its groups. */
        public Property<Boolean> assignment() {
            return assignment;
        }

        /** The groups the route follows: {@link #groups} while its link is on, none while it is off. */
        public int mask() {
            return Boolean.TRUE.equals(assignment.get()) ? groups : 0;
        }
    }
}
