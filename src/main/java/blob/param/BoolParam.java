package blob.param;

import blob.control.ControlGroup;
import blob.property.Property;

/** A console's on/off value under its key; the console's number for it is 0 or 1. */
public final class BoolParam extends Property<Boolean> {
    public BoolParam(ControlGroup group, String path, int value) {
        super(value != 0);
        name = path;
    }
}
