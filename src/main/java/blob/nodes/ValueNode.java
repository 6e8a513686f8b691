package blob.nodes;

import blob.property.ValueListener;
import blob.routing.OutputSet;

import java.util.ArrayList;
import java.util.List;

/**
 * A node that works out an output from values it follows and keeps it until one of them changes.
 * It follows its values only while something listens to it.
 */
public abstract class ValueNode implements ValueListener<Object> {
    /** The output last worked out, or null. */
    protected Object cached;
    private final List<ValueListener<Object>> listeners = new ArrayList<>();

    /** The node's output. */
    public abstract OutputSet getOutput();

    /** Starts following the node's values. */
    public void attach() {
    }

    /** Stops following the node's values and forgets the output. */
    public void detach() {
        cached = null;
    }

    /** How many listen to the node. */
    public int attachCount() {
        return listeners.size();
    }

    protected void setCached(Object output) {
        cached = output;
    }

    /** Adds a listener; the first one attaches the node. */
    public void addListener(ValueListener<Object> listener) {
        listeners.add(listener);
        if (listeners.size() == 1)
            attach();
    }

    /** Removes a listener; the last one detaches the node. */
    public void removeListener(ValueListener<Object> listener) {
        if (listeners.remove(listener) && listeners.isEmpty())
            detach();
    }

    /** A value changed: forgets the output and tells the listeners. */
    @Override
    public void dataChanged(Object data, Object source) {
        cached = null;
        for (ValueListener<Object> listener : new ArrayList<>(listeners))
            listener.dataChanged(this, source);
    }
}
