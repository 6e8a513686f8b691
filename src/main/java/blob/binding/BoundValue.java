package blob.binding;

import blob.control.ValueEmitter;
import blob.control.ValueListener;
import blob.param.OptionParam;
import blob.source.ValueSource;

import java.util.ArrayList;
import java.util.List;

/**
 * What a layout element is bound to: its values' source, the format they are shown in, and how it
 * edits them (mode 2: all of the source's values together). It tells its listeners when it changes.
 */
public class BoundValue implements ValueEmitter {
    private final List<ValueListener> listeners = new ArrayList<>();
    /** Whether the binding is valid: false while what it names is missing from the console. */
    public boolean valid = true;
    private OptionParam format;
    private ValueSource source;
    private final int mode;

    public BoundValue(ValueSource source, OptionParam format, int mode) {
        this.source = source;
        this.format = format;
        this.mode = mode;
    }

    public OptionParam getOptionParam() {
        return format;
    }

    public int getMode() {
        return mode;
    }

    public ValueSource getSource() {
        return source;
    }

    /** Binds another source (null for none) in another format, and tells the listeners. */
    public void set(ValueSource source, OptionParam format) {
        this.source = source;
        this.format = format;
        for (ValueListener listener : new ArrayList<>(listeners))
            listener.onValueChanged(this, 0, true);
    }

    @Override
    public void addListener(ValueListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(ValueListener listener) {
        listeners.remove(listener);
    }
}
