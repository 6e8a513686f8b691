/*
 * Saves and recalls the routing of a single output, fixed when the preset is built. Capture reads
 * that output's routing and load writes it back. A stored preset is only applied to a console of
 * the same type it was saved on.
 */
package blob.screens;

import blob.app.AppContext;
import blob.context.Context;
import blob.flags.FlagItem;
import blob.repository.RepositoryItem;
import blob.data.FormatException;
import blob.data.DataContainer;
import blob.browsing.LoadCallback;
import blob.scene.SceneEntry;
import blob.presets.Recall;
import blob.presets.RecallException;
import blob.progress.ProgressListener;
import blob.routing.OutputRoutingRecall;
import blob.storage.PresetStorage;
import blob.errors.StorageException;

import java.util.ArrayList;
import java.util.List;

public final class OutputRoutingPage extends ScopeBase {

    public OutputRoutingPage(Context context, AppContext<?> appContext,
                             OutputRoutingPreset preset) {
        super(context, appContext, preset);
    }

    @Override
    protected final List<FlagItem> createFlagItems() {
        // Offers no scope flags to choose from.
        return new ArrayList<>();
    }

    public static final class OutputRoutingPreset extends ScopeActions {

        @Override
        protected final String getFolder() {
            return "outRouting";
        }

        /**
         * Output whose routing is captured and restored.
         */
        protected final int outputIndex;

        public OutputRoutingPreset(PresetStorage fileSystem, AppContext<?> context, int index)
                throws StorageException {
            super(fileSystem, context);
            outputIndex = index;
        }

        @Override
        public final String getTypeName() {
            return "Output routing preset";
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
            final OutputRoutingRecall recall = new OutputRoutingRecall(app);
            recall.capture(outputIndex);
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
        protected final void load(DataContainer reader, ProgressListener progress) throws FormatException, RecallException {
            final OutputRoutingRecall recall = new OutputRoutingRecall(app);
            recall.read(reader);
            // The recall is a local variable, so nothing is left behind for cleanup to finish.
            recall.apply(outputIndex);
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
