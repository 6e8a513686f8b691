package blob.property;

import blob.validation.ProcessorInfo;

import java.util.ArrayList;
import java.util.List;

/** A value that tells its listeners when it changes. */
public class Property<T> {
    private T value;
    private final List<ValueListener> listeners = new ArrayList<>();
    private final ProcessorInfo[] validators;

    public Property(T value, ProcessorInfo... validators) {
        this.value = value;
        this.validators = validators.length == 0 ? null : validators;
    }

    public T get() {
        return value;
    }

    /** Sets the value and tells every listener, with who set it. */
    public void set(T value, Object source) {
        this.value = value;
        for (ValueListener listener : new ArrayList<>(listeners))
            listener.dataChanged(value, source);
    }

    public void addListener(ValueListener listener) {
        listeners.add(listener);
    }

    public void removeListener(ValueListener listener) {
        listeners.remove(listener);
    }

    /** The checks that a new value must pass, or null. */
    public ProcessorInfo[] getValidators() {
        return validators;
    }
}
