package blob.derived;

import blob.property.Property;
import blob.property.ValueListener;

/** Properties whose value follows other properties. */
public final class DerivedProperties {
    private DerivedProperties() {
    }

    /** The first value less the second, kept up to date. */
    public static final class Difference extends Property<Integer> implements ValueListener<Integer> {
        private final Property<Integer> a;
        private final Property<Integer> b;

        public Difference(Property<Integer> a, Property<Integer> b) {
            super(a.get() - b.get());
            this.a = a;
            this.b = b;
            a.addListener(this);
            b.addListener(this);
        }

        @Override
        public void dataChanged(Integer data, Object source) {
            set(a.get() - b.get(), source);
        }
    }
}
