package blob.analyzer;

import blob.app.AppContext;
import blob.binding.PropertyLink;
import blob.property.Property;

import java.util.ArrayList;
import java.util.List;

/** The console's analyser (RTA): the levels of its bands as the console reports them. */
public class AnalyzerPanel {
    protected final AppContext<?> app;
    /** The bands' levels, low to high. */
    public final Curve curve;
    /** The links that tie the panel's settings to the console's parameters, kept while the panel is. */
    protected final List<PropertyLink<?>> bindings = new ArrayList<>();

    public AnalyzerPanel(AppContext<?> app, int bands) {
        this.app = app;
        this.curve = new Curve(bands);
    }

    protected void addBinding(PropertyLink<?> link) {
        bindings.add(link);
    }

    /** The levels of the bands; its listeners hear of each new set of levels. */
    public static final class Curve extends Property<float[]> {
        public Curve(int bands) {
            super(new float[bands]);
        }

        /** The levels; the array the curve holds. */
        public float[] getValues() {
            return get();
        }

        public void setValues(float[] values, Object source) {
            set(values, source);
        }
    }
}
