package blob.patching;

import blob.dsp.Sample;
import blob.property.Property;

/** An output of the patch: the value holding its source's id, its meter (null for none) and its name. */
public class OutputPort implements RoutePoint {
    public final Property<Integer> source;
    public final Sample meter;
    public final String name;

    public OutputPort(Property<Integer> source, Sample meter, String name) {
        this.source = source;
        this.meter = meter;
        this.name = name;
    }

    @Override
    public Property<Integer> getProperty() {
        return source;
    }
}
