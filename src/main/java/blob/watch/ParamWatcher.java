package blob.watch;

import blob.equalizer2.Effect;
import blob.equalizer2.EffectRack;
import blob.fxclipboard.FxParams;
import blob.param.Param;
import blob.property.Property;
import blob.params.ParamListener;
import blob.property.ValueListener;
import blob.tree.ParamRow;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells a listener when a value below a row changes, or when an effect of the rack changes its type,
 * until it is stopped.
 */
public final class ParamWatcher {
    private final ParamRow row;
    private final ParamListener listener;
    private final List<Runnable> removers = new ArrayList<>();

    public ParamWatcher(ParamRow row, ParamListener listener) {
        this.row = row;
        this.listener = listener;
    }

    /** Starts watching the row's values and the rack's effect types. */
    public void watch(EffectRack<?> rack) {
        if (row != null)
            watchRow(row);
        if (rack != null && rack.effects != null)
            for (Effect effect : rack.effects)
                if (FxParams.typeOf(effect) != null)
                    watchValue(effect, FxParams.typeOf(effect));
    }

    private void watchRow(ParamRow node) {
        for (ParamRow child : node.getRows()) {
            Param<Object> value = child.getValueParam();
            if (value != null)
                watchValue(child, value);
            else
                watchRow(child);
        }
    }

    private <T> void watchValue(ParamRow changed, Property<T> value) {
        Object[] last = {value.get()};
        ValueListener<T> watcher = (data, source) -> {
            Object old = last[0];
            last[0] = data;
            listener.onValueChanged(changed, value.getName(), old);
        };
        value.addListener(watcher);
        removers.add(() -> value.removeListener(watcher));
    }

    public void stop() {
        for (Runnable remover : removers)
            remover.run();
        removers.clear();
    }
}
