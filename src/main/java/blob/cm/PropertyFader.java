package blob.cm;

import blob.control.Control;

/** Drives a property as it is. */
public class PropertyFader<T> extends Fader<T> {
    public PropertyFader(Control owner) {
        super(owner);
    }
}
