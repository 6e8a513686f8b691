package blob.console;

import blob.consoleversion.ConsoleVersion;
import blob.mixers.Group;
import blob.property.Property;

/** What a console reports of itself, as its driver keeps it. */
public final class ConsoleState {
    /** The maker's family the console belongs to; null until the driver knows it. */
    public final Property<Group> groupRef = new Property<>(null);
    /** The connected console; null for one worked with offline. */
    public final Property<blob.device.DeviceInfo> device = new Property<>(null);
    /** The console's firmware; null until the console reported it. */
    public ConsoleVersion console;
    /** The state of the connection as the driver words it, e.g. "connected". */
    public String status = "";

    public String getStatus() {
        return status;
    }
}
