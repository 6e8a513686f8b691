package blob.screens;

import blob.app.AppContext;
import blob.context.Context;
import blob.entries.ListEntry;
import blob.flags.FlagItem;
import blob.fx.FxRecall;
import blob.json.JsonNode;
import blob.presets.Preset;
import blob.presets.Recall;
import blob.progress.Progress;
import blob.properties.Property;
import blob.selectors.Knob;
import blob.selectors.Selector;
import blob.storage.PresetStorage;
import blob.storage.StorageException;
import blob.values.SimpleProperty;

import java.util.ArrayList;
import java.util.List;

public final class FxPresetPage extends ScopeBase {

    public FxPresetPage(Context context, AppContext<?> appContext,
                        FxPreset preset) {
        super(context, appContext, preset);
        final Selector slotKnob = new Knob(context, "Target");
        layout.addChild(slotKnob);
        layout.setVisible(true);

        final ListEntry<?>[] rackItems = new ListEntry[appContext.effects.getRackCount()];
        for (int i = 0; i < rackItems.length; i++) {
            final StringBuilder label = new StringBuilder().append("Rack ").append(i + 1);
            rackItems[i] = ListEntry.of(label.toString());
        }
        slotKnob.bind(preset.fxIndex, rackItems);
    }

    @Override
    protected final List<FlagItem> createFlagItems() {
        return new ArrayList<>();
    }

    @Override
    public final boolean isSelectable(ListEntry<Preset> item) {
        return true;
    }

    @Override
    public final boolean matches(Object item) {
        final ListEntry lib = (ListEntry) item;
        return true;
    }

    public static final class FxPreset extends ScopeActions {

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
            recall.capture(app.effects.racks[index], app.effects.rackSettings.get(index));
            return recall;
        }

        @Override
        public final String getDisplayName() {
            return "FX Preset";
        }

        @Override
        protected final void load(JsonNode reader, Progress progress) {
            fxRecall = new FxRecall(app);
            fxRecall.read(reader);
            fxRecall.apply(app.effects, fxIndex.get());
        }

        @Override
        protected final void cleanup() {
            if (fxRecall != null) {
                fxRecall.finish();
            }
        }
    }
}
