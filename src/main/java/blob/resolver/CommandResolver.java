package blob.resolver;

import blob.control.Control;
import blob.data.DataContainer;

/**
 * Turns a control's key into the control it names; the mixer model fills it in. By itself it knows
 * no controls.
 */
public interface CommandResolver {
    /** The control that a stored control names by its "key". */
    default Control resolve(DataContainer dataContainer) {
        return resolve(dataContainer.getString("key", ""));
    }

    /** The control of that key, or null. */
    default Control resolve(String controlId) {
        return null;
    }

    /** The controls it makes, as the user picks them. */
    default ControlList list() {
        return new ControlList();
    }
}
