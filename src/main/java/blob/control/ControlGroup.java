package blob.control;

import blob.property.Property;

import java.util.ArrayList;
import java.util.List;

/** The values of a part of a console, kept together. */
public class ControlGroup {
    private final List<Property<?>> controls = new ArrayList<>();

    public void add(Property<?> control) {
        controls.add(control);
    }

    /** Tells each value's listeners its value again. */
    public void refresh() {
        for (Property<?> control : controls)
            resend(control);
    }

    private static <T> void resend(Property<T> control) {
        control.set(control.get(), null);
    }
}
