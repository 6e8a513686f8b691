package blob.plugin;

import blob.property.Property;

/** The console's analyser: whether it sends its full curve, and the curve's 62 points. */
public final class PluginModel {
    public final Property<Boolean> activeMode = new Property<>(false);
    public final Curve curve = new Curve();

    /** Points written in place by the driver, then told to the listeners at once. */
    public static final class Curve extends Property<float[]> {
        public Curve() {
            super(new float[62]);
        }

        public float[] points() {
            return get();
        }

        public void notifyChanged(Object source) {
            set(get(), source);
        }
    }
}
