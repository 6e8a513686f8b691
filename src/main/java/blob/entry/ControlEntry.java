package blob.entry;

import blob.control.Control;

import java.util.ArrayList;
import java.util.List;

/** An entry of a control: the controls that it drives. */
public final class ControlEntry {
    public final String id;
    public final List<Control> targets = new ArrayList<>();

    public ControlEntry(String id) {
        this.id = id;
    }
}
