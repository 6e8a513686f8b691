package blob.cm;

import blob.control.Control;
import blob.property.Property;

/** Drives a value of the console from a control. */
public abstract class Fader<T> {
    protected final Control owner;
    protected Property<T> target;

    protected Fader(Control owner) {
        this.owner = owner;
    }

    public void bind(Property<T> target) {
        this.target = target;
    }

    public void unbind() {
        this.target = null;
    }

    /** The value's name, or the control's without one. */
    public String label() {
        return target == null || target.getName() == null ? owner.name() : target.getName();
    }
}
