package blob.hosting;

import blob.params.FloatParam;
import blob.property.Property;

/** What hosts a processor such as an FX unit: its raw values, its bypass, its levels and its type selector. */
public interface ProcessorHost {
    FloatParam[] getUnits();

    Property<Boolean> getBypass();

    /** The level into the processor; null where the host has none. */
    Property<Float> getSendLevel();

    /** The level out of the processor; null where the host has none. */
    Property<Float> getReturnLevel();

    /** The number of the processor type the host runs. */
    Property<Integer> getSelector();
}
