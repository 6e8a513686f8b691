package blob.property;

import blob.param.OptionParam;
import blob.validation.ProcessorInfo;

import java.util.ArrayList;
import java.util.List;

/** A value that tells its listeners when it changes. */
public class Property<T> {
    private T value;
    private final List<ValueListener<? super T>> listeners = new ArrayList<>();
    private final ProcessorInfo[] validators;
    /** The key the console knows the value by; null for a value of the program's own. */
    public String name;

    public Property(T value, ProcessorInfo... validators) {
        this.value = value;
        this.validators = validators.length == 0 ? null : validators;
    }

    public T get() {
        return value;
    }

    /** The value; the same as {@link #get}. */
    public T getValue() {
        return get();
    }

    /** Sets the value; the same as {@link #set}. */
    public void setValue(T value, Object source) {
        set(value, source);
    }

    /** Sets the value and tells every listener, with who set it. */
    public void set(T value, Object source) {
        this.value = value;
        for (ValueListener<? super T> listener : new ArrayList<>(listeners))
            listener.dataChanged(value, source);
    }

    public void addListener(ValueListener<? super T> listener) {
        listeners.add(listener);
    }


    public void removeListener(ValueListener<? super T> listener) {
        listeners.remove(listener);
    }

    /** Removes a listener given as any object; one that is not listening is ignored. */
    public void removeListener(Object listener) {
        listeners.remove(listener);
    }

    public String getName() {
        return name;
    }

    /** The value's key, as the console's commands address it. */
    public String getPath() {
        return name;
    }

    /** The range the value is shown and its default given in (as {@link #getParam}). */
    public OptionParam getDefault() {
        return getParam();
    }

    /** The range the value is shown and converted in; null for a value without one. */
    public OptionParam getParam() {
        return null;
    }

    /** The checks that a new value must pass, or null. */
    public ProcessorInfo[] getValidators() {
        return validators;
    }
}
