package blob.device;

import blob.property.Property;

/** A device of the console that the user can make the active one (blob.portselect.PortSelectorPanel). */
public final class Device {
    public final String name;
    /** Whether the device is the active one; null for a device that can't be chosen. */
    public final Property<Boolean> active;

    public Device(String name, Property<Boolean> active) {
        this.name = name;
        this.active = active;
    }
}
