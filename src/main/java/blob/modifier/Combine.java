package blob.modifier;

import blob.aaa.ServiceHub;
import blob.control.Control;
import blob.entry.ControlEntry;

/** Drives several controls at once: those of its first entry. */
public final class Combine extends Control {
    public Combine(ServiceHub services) {
        super("comb", services);
        children.add(new ControlEntry("controls"));
    }

    @Override
    public void activate() {
        for (Control control : children.get(0).targets)
            control.activate();
    }

    @Override
    public void deactivate() {
        for (Control control : children.get(0).targets)
            control.deactivate();
    }
}
