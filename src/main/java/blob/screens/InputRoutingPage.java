/*
 * Saves and recalls the routing of a single input, fixed when the preset is built. Capture reads
 * that input's routing and load writes it back. A stored preset is only applied to a console of
 * the same type it was saved on.
 */
package blob.screens;

import blob.app.AppContext;
import blob.context.Context;
import blob.flags.FlagItem;
import blob.repository.RepositoryItem;
import blob.data.DataContainer;
import blob.browsing.LoadCallback;
import blob.scene.SceneEntry;
import blob.presets.Recall;
import blob.presets.RecallException;
import blob.progress.ProgressListener;
import blob.routing.InputRoutingRecall;
import blob.storage.PresetStorage;
import blob.errors.StorageException;

import java.util.ArrayList;
import java.util.List;

public final class InputRoutingPage extends ScopeBase {

    public InputRoutingPage(Context context, AppContext<?> appContext,
                            InputRoutingPreset preset) {
        super(context, appContext, preset);
    }

    @Override
    protected final List<FlagItem> createFlagItems() {
        // Offers no scope flags to choose from.
        return new ArrayList<>();
    }

    public static final class InputRoutingPreset extends ScopeActions {

        @Override
        protected final String getFolder() {
            return "inRouting";
        }

        /**
         * Input whose routing is captured and restored.
         */
        protected final int inputIndex;

        public InputRoutingPreset(PresetStorage fileSystem, AppContext<?> context, int index)
                throws StorageException {
            super(fileSystem, context);
            inputIndex = index;
        }

        @Override
        public final String getTypeName() {
            return "Input routing preset";
        }

        @Override
        public final SceneEntry create(String name) {
            // Captures the current routing and looks it up in the store under the given name; the
            // result comes straight from store.find.
            final Recall recall = createRecall();
            return store.find(recall, name);
        }

        @Override
        protected final Recall createRecall() {
            final InputRoutingRecall recall = new InputRoutingRecall(app);
            recall.capture(inputIndex);
            return recall;
        }

        @Override
        public final void apply(SceneEntry item, LoadCallback callback) {
            // A preset saved on another console type is rejected here, before super.apply can load
            // it.
            if (Recall.consoleType(app) != item.consoleType) {
                callback.onError("Wrong mixer", "Console type doesn't match");
                return;
            }
            super.apply(item, callback);
        }

        @Override
        protected final void load(DataContainer reader, ProgressListener progress) throws RecallException {
            final InputRoutingRecall recall = new InputRoutingRecall(app);
            recall.read(reader);
            // The recall is a local variable, so nothing is left behind for cleanup to finish.
            recall.apply(inputIndex, false);
        }

        /**
         * Nothing to release, because load keeps no recall in a field.
         */
        @Override
        protected final void cleanup() { }

        @Override
        public final RepositoryItem createItem(String name) {
            // Creating a repository item goes through the same capture-and-find path as create.
            return create(name);
        }
    }
}
