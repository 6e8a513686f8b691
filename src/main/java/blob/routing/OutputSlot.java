package blob.routing;

import blob.dsp.Sample;
import blob.selection.SelectionParameter;

/** An output of a routing page: the choice of its source, its meter (null for none) and its name. */
public class OutputSlot {
    public final SelectionParameter source;
    public final Sample meter;
    public final String name;

    public OutputSlot(SelectionParameter source, Sample meter, String name) {
        this.source = source;
        this.meter = meter;
        this.name = name;
    }
}
