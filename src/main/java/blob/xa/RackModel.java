package blob.xa;

import blob.property.Property;

import java.util.ArrayList;
import java.util.List;

/**
 * The layers of the mixer view: the current layer, the scroll position in it and the bus master's
 * index.
 */
public final class RackModel {
    public final List<RackEntry> entries = new ArrayList<>();
    private final Property<Integer> current = new Property<>(0);
    private final Property<Integer> index = new Property<>(0);
    private final Property<Integer> rack = new Property<>(-1);
    private final List<RackAware> listeners = new ArrayList<>();

    /** The index of the bus master channel. */
    public Property<Integer> rackProperty() {
        return rack;
    }

    /** The current layer's number. */
    public Property<Integer> selectedEffect() {
        return current;
    }

    /** The first place of the current layer that is shown. */
    public Property<Integer> indexProperty() {
        return index;
    }

    /** The index of the bus master channel. */
    public int get() {
        return rack.get();
    }

    public int size() {
        return entries.size();
    }

    public RackEntry entryAt(int i) {
        return entries.get(i);
    }

    /** The current layer; a layer that is not valid while there are none. */
    public RackEntry currentEntry() {
        int i = current.get();
        return i >= 0 && i < entries.size() ? entries.get(i) : NONE;
    }

    /** No layer: not valid, without channels. */
    private static final RackEntry NONE = new RackEntry() {
        public boolean isValid() { return false; }
        public blob.dw.Effect effect() { return null; }
        public String name() { return ""; }
        public List<blob.xc.FxSlot> slots() { return List.of(); }
    };

    public void addListener(RackAware listener) {
        listeners.add(listener);
    }

    public void removeListener(RackAware listener) {
        listeners.remove(listener);
    }
}
