/*
 * Saves and recalls presets for a single mix bus. The page decides which mix MixPreset works on.
 * In destructive mode it hands over the live mix selector's index property, so the preset follows
 * the console's current mix. Otherwise it copies the current index into a separate property bound
 * to a Target mix selector. Capture and load both read that index together with the chosen scope
 * flags.
 */
package blob.screens;

import blob.app.AppContext;
import blob.channel.Channel;
import blob.context.Context;
import blob.entries.ListEntry;
import blob.flags.FlagItem;
import blob.data.DataContainer;
import blob.mixcontrol.MixController;
import blob.abf.MixerView;
import blob.mixes.Mix;
import blob.selectors.Selector;
import blob.presets.Recall;
import blob.presets.RecallException;
import blob.progress.ProgressListener;
import blob.property.Property;
import blob.recall.MixPresetStore;
import blob.storage.PresetStorage;
import blob.errors.StorageException;
import blob.property.SimpleProperty;

import java.util.ArrayList;
import java.util.List;

public final class MixPresetPage extends ScopeBase {

    public MixPresetPage(Context context, AppContext<?> appContext,
                         MixerView host, MixPreset preset,
                         boolean destructive) {
        super(context, appContext, preset);

        /* Target mix controls: */
        final MixController mixController = MixController.of(appContext);

        // Raw type because it holds either the selector's own property or a new SimpleProperty.
        final Property mixIndex;

        if (destructive) {
            mixIndex = mixController.mixSelector.selectedIndex();
            final Channel mix = appContext.getChannel(((Integer) mixIndex.get()).intValue());
            // With no channel at the index, the preset still gets the index, but the page keeps
            // its default title and skips the rest.
            if (mix == null) {
                preset.mixIndex = mixIndex;
                return;
            }
            setTitle("Mix presets " + mix);
        } else {
            // A copy, so picking a target here leaves the console's mix selection unchanged.
            mixIndex = SimpleProperty.of((Integer) mixController.mixSelector.selectedIndex().get());

            final List targets = new ArrayList<>();
            // The first target is the main output channel, carrying value -1 instead of a mix
            // index.
            targets.add(ListEntry.of(appContext.channels[appContext.layout.mains.start], -1));
            for (final ListEntry libItem : appContext.mixes) {
                // Mixes that are not available are left out of the targets.
                if (((Mix) libItem.getValue()).isAvailable()) {
                    targets.add(libItem);
                }
            }
            final Selector targetPanel = new Selector(context, "Mix preset - Target mix");
            targetPanel.bind((SimpleProperty) mixIndex, (ListEntry[]) targets.toArray(new ListEntry[0]));
            menu.addChild(targetPanel);
        }
        // Must be set before any capture or load, because both dereference it.
        preset.mixIndex = mixIndex;
    }

    @Override
    protected final List<FlagItem> createFlagItems() {
        return MixPresetStore.getFlagItems();
    }

    public static final class MixPreset extends ScopeActions {

        /**
         * Assigned by MixPresetPage's constructor and null until then.
         */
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
        public final String getTypeName() {
            return "Mix Preset";
        }

        @Override
        protected final void load(DataContainer reader, ProgressListener progress) throws RecallException {
            final MixPresetStore recall = new MixPresetStore(app);
            recall.read(reader);
            // Applies to the mix index current at load time, limited to the selected flags.
            recall.apply(mixIndex.get(), flagValue.get());
        }

        @Override
        protected final void cleanup() { }
    }
}
