/*
 * Publishes USB status as two string controls, a state starting at STATE_NONE and a volume name
 * with a placeholder text, both registered in the application's control group for others to set
 * and read.
 */
package blob.usb;

import blob.app.AppContext;
import blob.control.ControlGroup;
import blob.property.Property;
import blob.meta.Meta;

@Meta(name = "usb")
public class UsbState {
	public static final String STATE_NONE = "-", STATE_IDLE = "IDLE", STATE_BUSY = "BUSY", STATE_ERROR = "ERR";

	public final Property<String> state, volumeName;

	public UsbState(AppContext context) {
		ControlGroup controls = context.getControls();
		this.state = context.properties.createString("$stat.usbstate", STATE_NONE);
		controls.add(this.state);
		this.volumeName = context.properties.createString("$stat.usbvolname", "<USB Volume>");
		controls.add(this.volumeName);
	}
}
