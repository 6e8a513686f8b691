package blob.screens;

import blob.app.AppContext;
import blob.context.Context;
import blob.flags.FlagItem;
import blob.items.ListItem;
import blob.json.FormatException;
import blob.json.JsonNode;
import blob.presets.Callback;
import blob.presets.Preset;
import blob.presets.Recall;
import blob.presets.RecallException;
import blob.progress.Progress;
import blob.routing.OutputRoutingRecall;
import blob.storage.PresetStorage;
import blob.storage.StorageException;

import java.util.ArrayList;
import java.util.List;

public final class OutputRoutingPage extends ScopeBase {

    public OutputRoutingPage(Context context, AppContext<?> appContext,
                             OutputRoutingPreset preset) {
        super(context, appContext, preset);
    }

    @Override
    protected final List<FlagItem> createFlagItems() {
        return new ArrayList<>();
    }

    public static final class OutputRoutingPreset extends ScopeActions {

        @Override
        protected final String getFolder() {
            return "outRouting";
        }

        protected final int outputIndex;

        public OutputRoutingPreset(PresetStorage fileSystem, AppContext<?> context, int index)
                throws StorageException {
            super(fileSystem, context);
            outputIndex = index;
        }

        @Override
        public final String getDisplayName() {
            return "Output routing preset";
        }

        @Override
        public final Preset create(String name) {
            final Recall recall = createRecall();
            presetStore.save(recall, name);
            return null;
        }

        @Override
        protected final Recall createRecall() {
            final OutputRoutingRecall recall = new OutputRoutingRecall(app);
            recall.capture(outputIndex);
            return recall;
        }

        @Override
        public final void apply(Preset item, Callback callback) {
            if (app.getState().groupRef.getConsoleType() != item.consoleType) {
                callback.showError("Wrong mixer", "Console type doesn't match");
                return;
            }
            super.apply(item, callback);
        }

        @Override
        protected final void load(JsonNode reader, Progress progress) throws FormatException, RecallException {
            final OutputRoutingRecall recall = new OutputRoutingRecall(app);
            recall.read(reader);
            recall.apply(outputIndex);
        }

        @Override
        protected final void cleanup() { }

        @Override
        public final ListItem createItem(String name) {
            return create(name);
        }
    }
}
