package blob.screens;

import blob.app.AppContext;
import blob.context.Context;
import blob.flags.FlagItem;
import blob.items.ListItem;
import blob.json.JsonNode;
import blob.presets.Callback;
import blob.presets.Preset;
import blob.presets.Recall;
import blob.presets.RecallException;
import blob.progress.Progress;
import blob.routing.InputRoutingRecall;
import blob.storage.PresetStorage;
import blob.storage.StorageException;

import java.util.ArrayList;
import java.util.List;

public final class InputRoutingPage extends ScopeBase {

    public InputRoutingPage(Context context, AppContext<?> appContext,
                            InputRoutingPreset preset) {
        super(context, appContext, preset);
    }

    @Override
    protected final List<FlagItem> createFlagItems() {
        return new ArrayList<>();
    }

    public static final class InputRoutingPreset extends ScopeActions {

        @Override
        protected final String getFolder() {
            return "inRouting";
        }

        protected final int inputIndex;

        public InputRoutingPreset(PresetStorage fileSystem, AppContext<?> context, int index)
                throws StorageException {
            super(fileSystem, context);
            inputIndex = index;
        }

        @Override
        public final String getDisplayName() {
            return "Input routing preset";
        }

        @Override
        public final Preset create(String name) {
            final Recall recall = createRecall();
            presetStore.save(recall, name);
            return null;
        }

        @Override
        protected final Recall createRecall() {
            final InputRoutingRecall recall = new InputRoutingRecall(app);
            recall.capture(inputIndex);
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
        protected final void load(JsonNode reader, Progress progress) throws RecallException {
            final InputRoutingRecall recall = new InputRoutingRecall(app);
            recall.read(reader);
            recall.apply(inputIndex, false);
        }

        @Override
        protected final void cleanup() { }

        @Override
        public final ListItem createItem(String name) {
            return create(name);
        }
    }
}
