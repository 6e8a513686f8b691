package blob.screens;

import blob.app.AppContext;
import blob.channels.Channel;
import blob.context.Context;
import blob.app.MainController;
import blob.entries.ListEntry;
import blob.flags.FlagItem;
import blob.json.JsonNode;
import blob.mixcontrol.MixController;
import blob.mixer.MixerView;
import blob.mixes.Mix;
import blob.panels.MixTargetPanel;
import blob.presets.Recall;
import blob.presets.RecallException;
import blob.progress.Progress;
import blob.properties.Property;
import blob.recall.MixPresetStore;
import blob.storage.PresetStorage;
import blob.storage.StorageException;
import blob.values.SimpleProperty;

import java.util.ArrayList;
import java.util.List;

public final class MixPresetPage extends ScopeBase {

    public MixPresetPage(Context context, AppContext<?> appContext,
                         MixerView host, MixPreset preset,
                         boolean destructive) {
        super(context, appContext, preset);

        /* Target mix controls: */
        final MainController panelState = (MixController) host.controller.getCurrent();

        final Property mixIndex;

        if (destructive) {
            mixIndex = panelState.mixSelector.selectedIndex();
            final Channel mix = appContext.getChannel(((Integer) mixIndex.get()).intValue());
            if (mix == null) {
                return;
            }
            setTitle("Mix presets " + mix);
        } else {
            mixIndex = SimpleProperty.of((Integer) panelState.mixSelector.selectedIndex().get());

            final List flags = new ArrayList<>();
            flags.add(ListEntry.withId(appContext.channels[appContext.channelLayout.main.index], -1));
            for (final ListEntry libItem : appContext.mixes) {
                if (((Mix) libItem.getValue()).isAvailable()) {
                    flags.add(libItem);
                }
            }
            final MixTargetPanel targetPanel = new MixTargetPanel(context, "Mix preset - Target mix");
            targetPanel.bind((SimpleProperty) mixIndex, (ListEntry[]) flags.toArray(new ListEntry[0]), appContext);
            layout.addChild(targetPanel);
        }
        preset.mixIndex = mixIndex;
    }

    @Override
    protected final List<FlagItem> createFlagItems() {
        return MixPresetStore.getFlagItems();
    }

    public static final class MixPreset extends ScopeActions {

        Property<Integer> mixIndex;

        @Override
        protected final String getFolder() {
            return "mix";
        }

        public MixPreset(PresetStorage fileSystem, AppContext<?> context) throws StorageException {
            super(fileSystem, context);
        }

        @Override
        protected final Recall createRecall() {
            final MixPresetStore recall = new MixPresetStore(app);
            recall.capture(mixIndex.get(), flagValue.get());
            return recall;
        }

        @Override
        public final String getDisplayName() {
            return "Mix Preset";
        }

        @Override
        protected final void load(JsonNode reader, Progress progress) throws RecallException {
            final MixPresetStore recall = new MixPresetStore(app);
            recall.read(reader);
            recall.apply(mixIndex.get(), flagValue.get());
        }

        @Override
        protected final void cleanup() { }
    }
}
