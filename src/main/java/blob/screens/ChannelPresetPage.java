/*
 * Lets the user save and recall channel presets, and load one preset onto several channels at
 * once. For non-folder entries the page adds a Batch Load action. Choosing it opens a channel
 * dialog, and the confirmed picks are pushed into the shared ChannelPreset before the entry is
 * opened. ChannelPreset captures only from the channel it was built for, but loads onto its
 * current channel list. It then resets that list to the original channel, so a batch selection
 * lasts for one load.
 */
package blob.screens;

import blob.app.AppContext;
import blob.channel.Channel;
import blob.context.Context;
import blob.dialogs.ChannelSelectDialog;
import blob.entries.ListEntry;
import blob.flags.FlagItem;
import blob.items.ListItem;
import blob.repository.RepositoryItem;
import blob.data.DataContainer;
import blob.loading.LoadException;
import blob.menu.MenuItem;
import blob.browsing.LoadCallback;
import blob.scene.SceneEntry;
import blob.presets.Recall;
import blob.progress.ProgressListener;
import blob.property.Property;
import blob.recall.ChannelRecall;
import blob.recall.ScopeFlag;
import blob.storage.PresetStorage;
import blob.errors.StorageException;
import blob.property.SimpleProperty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ChannelPresetPage extends ScopeBase {

    /**
     * Same object that is passed to the superclass; it is held here so applySelection can set its
     * target channels.
     */
    private final ChannelPreset preset;

    public ChannelPresetPage(Context context, AppContext<?> appContext,
                             ChannelPreset preset) {
        super(context, appContext, preset);
        this.preset = preset;
        setTitle("Channel presets");
    }

    @Override
    public final MenuItem createContextMenu(ListEntry item) {
        final MenuItem menuItems = super.createContextMenu(item);

        // Folders get no Batch Load item, and the cast throws ClassCastException if the entry's
        // value is not a SceneEntry. Action id 10 is the one dispatchAction routes to
        // startBatchLoad.
        if (!((SceneEntry) item.getValue()).isFolder()) {
            menuItems.children.get(0).addItem(10, "Batch Load", "layers", 0);
        }

        return menuItems;
    }

    @Override
    public final void fillAddMenu(MenuItem items) {
        super.fillAddMenu(items);
    }

    @Override
    protected final List<FlagItem> createFlagItems() {
        // Hidden scope flags are dropped so they are never offered as choices, and the remaining
        // flags keep their order.
        final List flags = ChannelRecall.getScopeFlags();
        final List filteredFlags = new ArrayList<>();
        for (final ScopeFlag flag : (List<ScopeFlag>) flags) {
            if (!flag.hidden) {
                filteredFlags.add(flag);
            }
        }
        return filteredFlags;
    }

    /**
     * Both action entry points arrive here; id 10 starts a batch load and every other id goes to
     * the superclass handler.
     */
    private void dispatchAction(int action, SceneEntry item) {
        switch (action) {
            case 10:
                startBatchLoad(item);
                break;
            default:
                super.onAction(action, item);
                break;
        }
    }

    private void startBatchLoad(final SceneEntry item) {
        // The list is backed by app.channels, so index i names the same channel in the dialog, in
        // selected and in items.
        final List<Channel> items = Arrays.asList(app.channels);

        @SuppressWarnings("unchecked")
        final Property<Boolean>[] selected = new Property[items.size()];
        // Every channel starts unchecked, so confirming without ticking any of them gives an empty
        // target list.
        for (int i = 0; i < selected.length; i++) {
            selected[i] = SimpleProperty.of(Boolean.FALSE);
        }

        final ChannelSelectDialog dialog = new ChannelSelectDialog(context, items, app);
        dialog.setTitle("Batch load");
        dialog.setSelection(selected);

        // The confirm argument is not used; the selection is read from the Property array the
        // dialog was given.
        dialog.setOnConfirm(confirmed -> applySelection(item, items, selected));
        dialog.show();
    }

    private void applySelection(final SceneEntry item, final List<Channel> items,
                                Property<Boolean>[] selectionStates) {
        final List<Channel> selectedItems = new ArrayList<>();
        // Checked channels are kept in channel order; for example, states false, true, true give
        // the preset the second and third channels.
        for (int i = 0; i < selectionStates.length; i++) {
            final Property<Boolean> selectionState = selectionStates[i];
            if (selectionState.get()) {
                selectedItems.add(items.get(i));
            }
        }
        // Set before openItem so the chosen channels are in place when the item is opened.
        preset.setChannels(selectedItems);
        super.openItem(item);
    }

    @Override
    public final void onAction(int action, RepositoryItem item) {
        dispatchAction(action, (SceneEntry) item);
    }

    @Override
    public final void onItemAction(int action, ListItem item) {
        dispatchAction(action, (SceneEntry) item);
    }

    public static final class ChannelPreset extends ScopeActions {

        /**
         * Target list for load; it holds just the original channel, except between a batch
         * selection and the end of the next load.
         */
        private final List<Channel> channels = new ArrayList<>();
        private final Channel originalChannel;
        private ChannelRecall scope;

        @Override
        protected final String getFolder() {
            return "ch";
        }

        public ChannelPreset(PresetStorage fileSystem, AppContext<?> appContext, Channel channel)
                throws StorageException {
            super(fileSystem, appContext);
            originalChannel = channel;
            channels.add(channel);
        }

        public final void setChannels(List<Channel> selectedChannels) {
            channels.clear();
            channels.addAll(selectedChannels);
        }

        @Override
        public final String getTypeName() {
            return "Channel Preset";
        }

        @Override
        protected final Recall createRecall() {
            final ChannelRecall recall = new ChannelRecall(app);
            // Only the original channel is captured, even while a batch selection is pending.
            recall.capture(originalChannel, flagValue.get());
            return recall;
        }

        @Override
        public final void apply(SceneEntry item, LoadCallback callback) {
            // A flag value of zero means no scope is selected, so the request is refused through
            // the callback and never reaches super.apply.
            if (flagValue.get() == 0) {
                callback.onError("No scope", "No recall scope selected");
                return;
            }
            super.apply(item, callback);
        }

        @Override
        protected final void load(DataContainer reader, ProgressListener progress) throws LoadException {
            boolean hadError = false;
            try {
                // Kept in a field so cleanup can finish it after the load.
                scope = new ChannelRecall(app);
                try {
                    // keeps the checked exception catchable below
                    if (false) {
                        throw (LoadException) null;
                    }
                    // A read failure is only noted, so the recall is still applied to every target
                    // channel.
                    scope.read(reader);
                } catch (LoadException e) {
                    // Ignore, handled after attempting to load all channels
                    hadError = true;
                }
                float progressFloat = 0.f;
                // Each channel adds an equal share of 100; with 3 channels, progress reports 33,
                // 67 and 100. With no channels the loop never runs.
                final float progressPerChannel = 100.f / channels.size();
                for (final Channel channel : channels) {
                    scope.apply(channel, flagValue.get());
                    progressFloat += progressPerChannel;
                    progress.onProgress(Math.round(progressFloat));
                }
            } finally {
                // Runs even if apply throws, so a batch selection never carries over into a later
                // load or capture.
                channels.clear();
                channels.add(originalChannel);
            }
            // A read error is reported only after all channels were attempted and the list was
            // reset.
            if (hadError) {
                throw new LoadException();
            }
        }

        @Override
        protected final void cleanup() {
            // scope is still null if load never ran.
            if (scope != null) {
                scope.finish();
            }
        }
    }
}
