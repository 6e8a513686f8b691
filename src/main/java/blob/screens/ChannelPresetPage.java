package blob.screens;

import blob.app.AppContext;
import blob.channels.Channel;
import blob.context.Context;
import blob.dialogs.ChannelSelectDialog;
import blob.entries.ListEntry;
import blob.flags.FlagItem;
import blob.items.ListItem;
import blob.json.JsonNode;
import blob.loading.LoadException;
import blob.menu.MenuItem;
import blob.presets.Callback;
import blob.presets.Preset;
import blob.presets.Recall;
import blob.progress.Progress;
import blob.properties.Property;
import blob.recall.ChannelRecall;
import blob.recall.ScopeFlag;
import blob.sprites.Sprite;
import blob.storage.PresetStorage;
import blob.storage.StorageException;
import blob.values.SimpleProperty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ChannelPresetPage extends ScopeBase {

    private final ChannelPreset preset;

    public ChannelPresetPage(Context context, AppContext<?> appContext,
                             ChannelPreset preset) {
        super(context, appContext, preset);
        this.preset = preset;
        setTitle("Channel presets");
    }

    @Override
    public final MenuItem createContextMenu(ListEntry<Preset> item) {
        final MenuItem menuItems = super.createContextMenu(item);

        if (!item.getValue().isFolder()) {
            menuItems.children.get(0).addItem(10, "Batch Load", "layers", 0);
        }

        return menuItems;
    }

    @Override
    public final void onCreateMenu(MenuItem items) {
        super.onCreateMenu(items);
    }

    @Override
    protected final List<FlagItem> createFlagItems() {
        final List flags = ChannelRecall.getScopeFlags();
        final List filteredFlags = new ArrayList<>();
        for (final ScopeFlag flag : (List<ScopeFlag>) flags) {
            if (!flag.hidden) {
                filteredFlags.add(flag);
            }
        }
        return filteredFlags;
    }

    private void dispatchAction(int action, Preset item) {
        switch (action) {
            case 10:
                startBatchLoad(item);
                break;
            default:
                super.handleAction(action, item);
                break;
        }
    }

    private void startBatchLoad(final Preset item) {
        final List<Channel> items = Arrays.asList(scopeType.channels);

        @SuppressWarnings("unchecked")
        final Property<Boolean>[] selected = new Property[items.size()];
        for (int i = 0; i < selected.length; i++) {
            selected[i] = SimpleProperty.of(Boolean.FALSE);
        }

        final ChannelSelectDialog dialog = new ChannelSelectDialog(context, items, scopeType);
        dialog.setTitle("Batch load");
        dialog.setSelection(selected);

        dialog.setOnConfirm(confirmed -> applySelection(item, items, selected));
        dialog.show();
    }

    private void applySelection(final Preset item, final List<Channel> items,
                                Property<Boolean>[] selectionStates) {
        final List<Channel> selectedItems = new ArrayList<>();
        for (int i = 0; i < selectionStates.length; i++) {
            final Property<Boolean> selectionState = selectionStates[i];
            if (selectionState.get()) {
                selectedItems.add(items.get(i));
            }
        }
        preset.setChannels(selectedItems);
        super.loadPreset(item);
    }

    @Override
    public final void onAction(int action, ListItem item) {
        dispatchAction(action, (Preset) item);
    }

    @Override
    public final void onSpriteAction(int action, Sprite sprite) {
        dispatchAction(action, (Preset) sprite);
    }

    public static final class ChannelPreset extends ScopeActions {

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
        public final String getDisplayName() {
            return "Channel Preset";
        }

        @Override
        protected final Recall createRecall() {
            final ChannelRecall recall = new ChannelRecall(app);
            recall.capture(originalChannel, flagValue.get());
            return recall;
        }

        @Override
        public final void apply(Preset item, Callback callback) {
            if (flagValue.get() == 0) {
                callback.showError("No scope", "No recall scope selected");
                return;
            }
            super.apply(item, callback);
        }

        @Override
        protected final void load(JsonNode reader, Progress progress) throws LoadException {
            boolean hadError = false;
            try {
                scope = new ChannelRecall(app);
                try {
                    // keeps the checked exception catchable below
                    if (false) {
                        throw (LoadException) null;
                    }
                    scope.read(reader);
                } catch (LoadException e) {
                    // Ignore, handled after attempting to load all channels
                    hadError = true;
                }
                float progressFloat = 0.f;
                final float progressPerChannel = 100.f / channels.size();
                for (final Channel channel : channels) {
                    scope.apply(channel, flagValue.get());
                    progressFloat += progressPerChannel;
                    progress.setProgress(Math.round(progressFloat));
                }
            } finally {
                channels.clear();
                channels.add(originalChannel);
            }
            if (hadError) {
                throw new LoadException();
            }
        }

        @Override
        protected final void cleanup() {
            if (scope != null) {
                scope.finish();
            }
        }
    }
}
