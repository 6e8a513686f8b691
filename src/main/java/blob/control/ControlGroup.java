package blob.control;

import blob.bg.Request;
import blob.property.Property;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The values of a part of a console, kept together: each under its name, the key the console gives
 * it, so that a value the console reports is found by its key (a {@link Request}).
 */
public class ControlGroup {
    private final List<Property<?>> controls = new ArrayList<>();
    private final Map<String, Property<?>> byName = new HashMap<>();
    /** The commands registered with the group, by name. */
    public final Map<String, Object> commands = new HashMap<>();
    /** Where commands posted to this group go: the router of the console's connection. */
    public ControlGroup sink;

    public void add(Property<?> control) {
        controls.add(control);
        if (control.getName() != null)
            byName.put(control.getName(), control);
    }

    public void register(Property<?> control) {
        add(control);
    }

    /** The values registered with the group. */
    public List<Property<?>> getControls() {
        return controls;
    }

    /** Registers a command under a name. */
    public void put(String name, Object command) {
        commands.put(name, command);
    }

    /** Sends a command of the named kind to the console, where the group is connected to one. */
    public void post(String name, Object command) {
        if (sink != null)
            sink.post(name, command);
    }


    /** Sets the value that the request's key names to its param; null when no value has that key. */
    public Property<?> find(Request request) {
        return apply(byName.get(request.key), request.param, this);
    }

    /** Sets a value from what the console reports, converted to the value's type. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected static Property<?> apply(Property property, Object param, Object source) {
        if (property == null)
            return null;
        Object value = property.get();
        if (value instanceof Float && param instanceof Number)
            param = blob.aoq.FixedPoint.toFloat(((Number) param).intValue());
        else if (value instanceof Boolean && param instanceof Number)
            param = ((Number) param).intValue() != 0;
        property.set(param, source);
        return property;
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
