package blob.dw;

import blob.property.Property;

/** A console's channel strip as its data packets address it: its on/off flag, where it has one. */
public class Strip {
    public Property<Boolean> flag;
}
