/*
 * Chooses the effect this channel follows from the mode in chSource and passes it to applyEffect
 * whenever its source changes. Mode 0 follows the registry's selected channel. Mode 1 follows the
 * rack model's rack property and selected effect. Mode 2 reads the slot at offset past the rack
 * index in the current entry, and mode 3 reads slot secondOffset past the rack index in layer
 * offset. activate builds and binds the matching Binding, or calls refreshSource directly for mode
 * 3, and deactivate undoes both the binding and the rack listener.
 */
package blob.cs;

import java.util.List;

import blob.aaa.ServiceHub;
import blob.aab.ItemTree;
import blob.property.Property;
import blob.property.ValueListener;
import blob.data.DataContainer;
import blob.cy.MenuItem;
import blob.app.AppContext;
import blob.dw.Effect;
import blob.xa.RackAware;
import blob.xa.RackEntry;
import blob.xa.RackModel;
import blob.xc.FxSlot;

public final class DynamicChannelSelect extends ChannelBase implements RackAware {

    private Binding<?> binding;

    AppContext<?> project;
    public int chSource, offset, secondOffset;
    /**
     * Slot index picked by loadFromIndex; -99 marks that no slot was picked, so resolveIndex falls
     * back to the base class.
     */
    int selectedIndex;
    private RackModel source;

    /**
     * Mode 1 watcher: it fires on both the rack property it wraps and the model's selected effect,
     * so either change runs refresh again.
     */
    final class RackWatcher extends Binding<Integer> {

        private final RackModel model;

        RackWatcher(RackModel source) {
            super(source.rackProperty());
            this.model = source;
        }

        @Override
        public void bind() {
            super.bind();
            model.selectedEffect().addListener(this);
        }

        @Override
        public void unbind() {
            super.unbind();
            model.selectedEffect().removeListener(this);
        }

        /**
         * Uses the effect of the model's current entry when that entry is valid and has one.
         * Otherwise the inherited source value, which is the rack property and not the outer rack
         * model, is used as an index into project. For that reason project must be set before bind
         * runs, and activate does this.
         */
        private void refresh() {
            selectedIndex = -99;
            RackEntry entry;
            if ((entry = model.currentEntry()).isValid()) {
                Effect fx;
                if ((fx = entry.effect()) != null) {
                    applyEffect(fx);
                    return;
                }
            }
            // fall back to the channel at the watched index
            int index = source.get();
            Effect fx = project.effectAt(index);
            applyEffect(fx);
        }

        @Override
        public void dataChanged(Integer oldValue, Object newValue) {
            refresh();
        }
    }

    final class SourceWatcher extends Binding<Effect> {

        SourceWatcher(Property<Effect> s) {
            super(s);
        }

        private void applySource(Effect effect) {
            selectedIndex = -99;
            applyEffect(effect);
        }

        @Override
        public void dataChanged(Effect newSource, Object oldSource) {
            applySource(newSource);
        }
    }

    /**
     * Mode 2 watcher: a change to either the selected effect or the rack index rebuilds the effect
     * through refreshSource.
     */
    final class IndexWatcher extends Binding<Integer> {

        private final Property<Integer> indexBinding;

        private IndexWatcher(Property<Integer> s, Property<Integer> indexBinding) {
            super(s);
            this.indexBinding = indexBinding;
        }

        @Override
        public void bind() {
            indexBinding.addListener(this);
            super.bind();
        }

        @Override
        public void unbind() {
            indexBinding.removeListener(this);
            super.unbind();
        }

        @Override
        public void dataChanged(Integer oldSource, Object newSource) {
            refreshSource();
        }
    }

    /**
     * Shared listener wrapper. bind registers on the property and then delivers its current value
     * as the first argument at once, so each watcher applies its starting state without waiting
     * for a change. unbind only removes the listener.
     */
    abstract static class Binding<T> implements ValueListener<T> {

        final Property<T> source;

        private Binding(Property<T> s) {
            source = s;
        }

        public void unbind() {
            source.removeListener(this);
        }

        public void bind() {
            source.addListener(this);
            dataChanged(source.get(), null);
        }
    }

    public DynamicChannelSelect(ServiceHub services) {
        super("dynChSelect", services);
    }

    @Override
    public String name() {
        // Mode 2 and any unknown mode share the "Layer ch" label; only mode 3 shows both offsets.
        if (chSource == 0) {
            return "Selected ch";
        } else if (chSource == 1) {
            return "Bus master";
        } else if (chSource == 3) {
            return "Layer " + offset + "," + secondOffset;
        } else {
            return "Layer ch " + offset;
        }
    }

    private static final String legacyKey = "src";

    private static final String key = "chSrc";

    @Override
    public void saveState(DataContainer data) {
        super.saveState(data);
        data.put(key, chSource);
        data.put("offset", offset);
        data.put("offset2", secondOffset);
    }

    @Override
    public void loadState(DataContainer data) {
        super.loadState(data);
        // Integer.MIN_VALUE marks a missing new key, and in that case the legacy "src" key is
        // tried. If that key is also absent, chSource stays MIN_VALUE and activate returns without
        // binding anything or calling super.activate.
        chSource = data.get(key, Integer.MIN_VALUE);
        if (chSource == Integer.MIN_VALUE) //migration path
            chSource = data.get(legacyKey, chSource);

        offset = data.get("offset", 0);
        secondOffset = data.get("offset2", 0);
    }

    @Override
    public void advance() {
        // In the layer modes, advancing steps the slot offset: mode 2 moves offset, and mode 3
        // moves secondOffset so that the layer stays fixed.
        if (chSource == 2) {
            offset++;
        } else if (chSource == 3) {
            secondOffset++;
        } else {
            super.advance();
        }
    }

    @Override
    public void activate() {
        if (chSource == 0) {
            binding = new SourceWatcher(services.channelRegistry().selectedChannel);
        } else if (chSource == 1) {
            this.active = false;
            source = services.rackModel();
            binding = new RackWatcher(source);
        } else if (chSource == 2) {
            source = services.rackModel();
            // Modes 2 and 3 also register this object on the rack model; deactivate removes it for
            // exactly these two modes.
            source.addListener(this);
            binding = new IndexWatcher(source.selectedEffect(), source.indexProperty());
        } else if (chSource == 3) { //layer ch index
            binding = null;
            source = services.rackModel();
            source.addListener(this);
        } else {
            binding = null;
            return;
        }
        project = services.context();

        configure();
        if (binding != null) {
            binding.bind();
        } else {
            refreshSource();
        }
        super.activate();
    }

    @Override
    public void deactivate() {
        super.deactivate();

        if (binding != null) {
            binding.unbind();
            binding = null;
        }
        // The mode check matches the two modes that added this listener in activate.
        if ((chSource == 2 || chSource == 3) && source != null)
            source.removeListener(this);
    }

    @Override
    public ItemTree<MenuItem> buildOptions() {
        ItemTree<MenuItem> tree = super.buildOptions();

        MenuItem header = MenuItem.create("Channel");
        header.key = key;
        MenuItem add = MenuItem.create("Selected channel");
        add.value = 0;
        header.add(add);

        add = MenuItem.create("Bus master");
        add.value = 1;
        header.add(add);

        MenuItem currentLayer = MenuItem.create("Current layer");
        currentLayer.value = 2;
        currentLayer.key = "offset";
        header.add(currentLayer);

        final int maxSize = 40;
        for (int i = 0; i < maxSize; i++) {
            add = MenuItem.create("Offset " + i);
            add.value = i;
            currentLayer.add(add);
        }

        RackModel model = services.rackModel();
        final MenuItem firstLayer = MenuItem.create(null);
        // firstLayer is an unlabelled holder. Its 40 offset items are added by reference to every
        // layer submenu below, so all layers share the same MenuItem objects.
        for (int i = 0; i < maxSize; i++) {
            add = MenuItem.create("Offset " + i);
            add.value = i;
            firstLayer.add(add);
        }
        add = MenuItem.create("Layer");
        add.value = 3;
        add.key = "offset";
        int layers = model.size();
        // At least 32 layer entries are listed. With 5 layers in the model, entries 0 to 4 show
        // their entry names and entries 5 to 31 read "N/A".
        for (int i = 0; i < Math.max(32, layers); i++) {
            String title, tag = i + "";
            if (i < layers) {
                RackEntry entry = model.entryAt(i);
                title = tag + ": " + entry.name();
            } else {
                title = tag + ": N/A";
            }
            MenuItem sub = MenuItem.create(title);
            sub.value = i;
            sub.key = "offset2";
            sub.children.addAll(firstLayer.children);
            add.add(sub);
        }
        header.add(add);

        tree.items.add(0, header);
        return tree;
    }

    @Override
    public int resolveIndex() {
        // The picked slot index is reported only in mode 2, while active and after a slot was
        // picked; every other case uses the base resolution.
        if (active && chSource == 2) {
            if (selectedIndex != -99) {
                return selectedIndex;
            }
        }

        return super.resolveIndex();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void refreshSource() {
        if (source == null) {
            return;
        }
        if (chSource == 2) {
            loadFromIndex(source.currentEntry(), offset);
        } else if (chSource == 3) {
            int layers = source.size();
            // A layer index past the end of the rack clears the effect; for example, offset 4 with
            // 4 layers gives null.
            if (offset >= layers) {
                applyEffect(null); //out of rack
                return;
            }
            RackEntry layer = source.entryAt(offset);
            loadFromIndex(layer, secondOffset);
        }
    }


    /**
     * Adds targetId to the rack model's index property to pick a slot in the given entry. Index 3
     * and targetId 2 choose slot 5; with only 5 slots that is out of range, so the effect becomes
     * null and selectedIndex keeps its previous value. Negative sums are also rejected.
     */
    private void loadFromIndex(RackEntry layer, int targetId) {
        List<FxSlot> slots = layer.slots();
        int index = (int) source.indexProperty().get() + targetId;
        if (index < 0 || index >= slots.size()) {
            applyEffect(null);
        } else {
            FxSlot entry = slots.get(index);
            selectedIndex = entry.index();
            Effect fx = entry.effect;
            applyEffect(fx);
        }
    }
}
