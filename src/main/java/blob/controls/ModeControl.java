package blob.controls;

import blob.control.ControlGroup;
import blob.property.Property;

/** A channel's mode under its key: the number of the processing model it selects. */
public final class ModeControl extends Property<Integer> {
    public final Property<Integer> selection = this;

    public ModeControl(ControlGroup group, String path) {
        super(0);
        name = path;
    }
}
