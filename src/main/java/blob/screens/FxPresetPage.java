/*
 * Saves and recalls the FX setup of one effects rack. A Target selector on the page writes the
 * chosen rack index into FxPreset.fxIndex, and both capture and load read that index. This means a
 * preset stored from one rack can be loaded into another.
 */
package blob.screens;

import blob.app.AppContext;
import blob.context.Context;
import blob.entries.ListEntry;
import blob.flags.FlagItem;
import blob.fx.FxRecall;
import blob.data.DataContainer;
import blob.scene.SceneEntry;
import blob.presets.Recall;
import blob.progress.ProgressListener;
import blob.property.Property;
import blob.selectors.Selector;
import blob.storage.PresetStorage;
import blob.errors.StorageException;
import blob.property.SimpleProperty;

import java.util.ArrayList;
import java.util.List;

public final class FxPresetPage extends ScopeBase {

    public FxPresetPage(Context context, AppContext<?> appContext,
                        FxPreset preset) {
        super(context, appContext, preset);
        final Selector slotKnob = new Selector(context, "Target");
        menu.addChild(slotKnob);
        menu.setVisible(true);

        // One entry per console rack, labelled from 1 but carrying the zero-based index; for
        // example, the third rack shows Rack 3 with value 2.
        final ListEntry<?>[] rackItems = new ListEntry[appContext.console.racks.length];
        for (int i = 0; i < rackItems.length; i++) {
            rackItems[i] = ListEntry.of("Rack " + (i + 1), i);
        }
        slotKnob.bind(preset.fxIndex, rackItems);
    }

    @Override
    protected final List<FlagItem> createFlagItems() {
        // No scope flags are offered for FX presets.
        return new ArrayList<>();
    }

    @Override
    public final boolean isSelectable(ListEntry item) {
        // Every entry can be selected and passes any filter.
        return true;
    }

    @Override
    public final boolean matches(Object item) {
        return true;
    }

    public static final class FxPreset extends ScopeActions {

        /**
         * Starts at the first rack until the selector changes it.
         */
        final Property<Integer> fxIndex = SimpleProperty.of(Integer.valueOf(0));
        private FxRecall fxRecall;

        @Override
        protected final String getFolder() {
            return "fx";
        }

        public FxPreset(PresetStorage fileSystem, AppContext<?> context) throws StorageException {
            super(fileSystem, context);
        }

        @Override
        protected final Recall createRecall() {
            final FxRecall recall = new FxRecall(app);
            final int index = fxIndex.get();
            // Captures the rack and its name at the same index, so the index must lie within
            // racks.
            recall.capture(app.console.racks[index], app.console.names.get(index));
            return recall;
        }

        @Override
        public final String getTypeName() {
            return "FX Preset";
        }

        @Override
        protected final void load(DataContainer reader, ProgressListener progress) {
            fxRecall = new FxRecall(app);
            fxRecall.read(reader);
            // Applied to whichever rack is selected at load time, not to the one it was saved
            // from.
            fxRecall.apply(app.console, fxIndex.get());
        }

        @Override
        protected final void cleanup() {
            // fxRecall is null if nothing has been loaded yet.
            if (fxRecall != null) {
                fxRecall.finish();
            }
        }
    }
}
