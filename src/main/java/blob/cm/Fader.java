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

    /**
     * Drives the target: it becomes the control's value (a float with a range its {@link Control#parameter},
     * an on/off value its {@link Control#enabledProperty}), and the control's listeners refresh.
     */
    @SuppressWarnings("unchecked")
    public void bind(Property<T> target) {
        unbind();
        this.target = target;
        if (target instanceof blob.param.Param && target.get() instanceof Float)
            owner.parameter = (blob.param.Param<Float>) target;
        else if (target.get() instanceof Boolean)
            owner.enabledProperty = (Property<Boolean>) target;
        owner.refresh();
    }

    /** Lets the target go: the control no longer has it as its value, and its listeners refresh. */
    public void unbind() {
        if (target == null)
            return;
        if (owner.parameter == target)
            owner.parameter = null;
        if (owner.enabledProperty == target)
            owner.enabledProperty = null;
        this.target = null;
        owner.refresh();
    }

    /** The value's name, or the control's kind without one. */
    public String label() {
        return target == null || target.getName() == null ? owner.getKind() : target.getName();
    }
}
