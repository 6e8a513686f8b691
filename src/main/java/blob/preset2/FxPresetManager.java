/*
 * Extends the preset manager so effect presets can be applied either to a local effect rack or
 * over the DSP control channel, depending on whether the context is offline. When offline with a
 * rack, the constructor replaces the inherited entries with one preset per model of the first
 * effect. `selectIndex` finds the first entry with a matching index and hands it to `sendEntry`,
 * which `writeEntry` also reaches.
 */
package blob.preset2;

import blob.app.AppContext;
import blob.oa.DspCommand;
import blob.equalizer2.EffectRack;
import blob.equalizer2.ProcessorParam;
import blob.meta.Meta;
import blob.sq.PathSource;
import blob.preset.EffectPreset;

@Meta(name = "fxPresets")
public class FxPresetManager extends PresetManager implements SelectionListener, PresetSource {

    /**
     * Taken from the context when constructed and may be null; only the offline branch of
     * `sendEntry` uses it.
     */
    private final EffectRack<?> effect;

    public FxPresetManager(AppContext<?> context, PresetOptions options) {
        super(context, options);

        this.effect = context.effectRack;

        if (context.isOffline()) {
            if (context.effectRack == null) {
                return;
            }

            // Ids are numbered from 0 in model order, so three models give entries 0, 1 and 2;
            // with no rack the inherited list is left as it was.
            getEntries().clear();

            int nextId = 0;

            for (final ProcessorParam param : context.effectRack.effects[0].getModels()) {

                addEntry(new EffectPreset(nextId++, param.getTypeId(), param.name));
            }
        }
    }

    @Override
    public final void selectIndex(int id, int index) {
        // The first entry whose index matches is sent, cast to a byte slot id; if none matches,
        // nothing is sent.
        for (PresetEntry entry : getEntries()) {
            if (entry.getIndex() == index) {
                sendEntry(entry, (byte) id);

                return;
            }
        }
    }

    @Override
    public final void sendEntry(PresetEntry entry, byte id) {
        final PathSource paths = context.services.get(PathSource.class);

        // Offline, the entry type is written into the model of slot `id`, and the slot value is
        // set to this manager; online, enabled entries post `pathFor` and the others post
        // `pathForAlt`.
        if (context.isOffline()) {
            int type = entry.getType();

            effect.effects[id].model.set(type, null);
            effect.slots.get(id).setValue(this);
        } else {
            if (entry.isEnabled()) {
                final DspCommand cmd = new DspCommand();
                cmd.path = paths.pathFor(entry, id);
                context.getControls().post("dsp", cmd);
            } else {
                final DspCommand cmd = new DspCommand();
                cmd.path = paths.pathForAlt(entry, id);
                context.getControls().post("dsp", cmd);
            }
        }
    }

    @Override
    public final void writeEntry(PresetEntry entry, int id) {
        sendEntry(entry, (byte) id);
    }

    @Override
    public final int getKind() {
        // This overrides the kind of 8 that the base manager reports.
        return 0;
    }
}
