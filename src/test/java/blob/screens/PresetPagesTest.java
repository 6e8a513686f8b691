package blob.screens;

import blob.aac.MixerConfig;
import blob.aew.MixerType;
import blob.app.Application;
import blob.app.RunningApp;
import blob.browsing.LoadCallback;
import blob.channel.AbstractChannel;
import blob.entries.ListEntry;
import blob.fxclipboard.FxClipboard;
import blob.fxclipboard.FxParams;
import blob.mixer.ChannelContext;
import blob.mixers.Mixer;
import blob.param.Param;
import blob.property.Property;
import blob.scene.SceneEntry;
import blob.storage.PresetStorage;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;

/** The preset pages' presets, saved and loaded as the pages' items do it (ScopeBase.LoadTask). */
class PresetPagesTest {
    private static ChannelContext sq() throws Exception {
        return new ChannelContext(new MixerConfig(MixerType.SQ, "", List.of(), 0), null, true);
    }

    /** What a load told its callback: "loaded" or the error's title. */
    private static List<String> load(ScopeBase.ScopeActions preset, SceneEntry entry) {
        List<String> told = new ArrayList<>();
        new ScopeBase.LoadTask(preset, entry, new LoadCallback() {
            public void onLoaded() { told.add("loaded"); }
            public void onLoadedWithWarnings(String description) { told.add("loaded"); }
            public void onError(String title, String description) { told.add(title); }
            public void onProgress(int progress) { }
        }).run();
        return told;
    }

    @Test
    void anFxPresetSavedFromOneRackLoadsItsTypeAndValuesIntoTheTargetRack(@TempDir File dir) throws Exception {
        ChannelContext model = sq();
        FxParams.typeOf(model.effectRack.effects[1]).set(21, null);
        FxClipboard.valueParams(model.effectRack.slots.get(1)).get(0).set(2.2f, null);
        FxPresetPage.FxPreset preset = new FxPresetPage.FxPreset(new PresetStorage(dir), model);
        preset.fxIndex.set(1, null);
        SceneEntry saved = preset.create("De-Esser");

        preset.fxIndex.set(3, null);
        assertEquals(List.of("loaded"), load(preset, saved));
        assertEquals(21, FxParams.typeOf(model.effectRack.effects[3]).get());
        assertEquals(2.2f, (Float) FxClipboard.valueParams(model.effectRack.slots.get(3)).get(0).get(), 0.001f);
        assertNotSame(model.effectRack.slots.get(1), model.effectRack.slots.get(3));
    }

    /**
     * A rack's type shows the rack's values, the console's cells ("100/N/S") both ways, from the offset
     * its provider gives (types 28 to 30); a reset sets them back to the cells' defaults.
     */
    @Test
    void aRacksTypeShowsTheRacksValuesFromItsOffset() throws Exception {
        ChannelContext model = sq();
        AbstractChannel<?> rack = (AbstractChannel<?>) model.effectRack.effects[1];
        FxParams.typeOf(rack).set(12, null);
        List<Param<Object>> values = FxClipboard.valueParams(model.effectRack.slots.get(1));
        assertEquals(37, values.size());
        values.get(0).set(0.25f, null);
        assertEquals(0.25f, rack.params[0].get(), 0.001f);
        rack.params[36].set(0.5f, null);
        assertEquals(0.5f, (Float) values.get(36).get(), 0.001f);

        rack.params[5].set(0.3f, null);
        FxParams.typeOf(rack).set(28, null);
        values = FxClipboard.valueParams(model.effectRack.slots.get(1));
        assertEquals(33, values.size());
        assertEquals(0.3f, (Float) values.get(1).get(), 0.001f);
        model.effectRack.slots.get(1).setValueAt(0, null);
        assertEquals(0f, rack.params[5].get(), 0.001f);
    }

    @Test
    void aChannelPresetBatchLoadsOntoTheChosenChannelsOnly(@TempDir File dir) throws Exception {
        ChannelContext model = sq();
        model.strips[0].fader.set(0.75f, null);
        ChannelPresetPage.ChannelPreset preset = new ChannelPresetPage.ChannelPreset(new PresetStorage(dir), model, model.channels[0]);
        preset.flagValue = new Property<>(7);
        SceneEntry saved = preset.create("Vocal");

        preset.setChannels(List.of(model.channels[5], model.channels[9]));
        assertEquals(List.of("loaded"), load(preset, saved));
        assertEquals(0.75f, model.strips[5].fader.get(), 0.001f);
        assertEquals(0.75f, model.strips[9].fader.get(), 0.001f);
        assertEquals(0f, model.strips[1].fader.get(), 0.001f);
    }

    /** The Scope filter lists the presets saved with one of its parts and every folder. */
    @Test
    void theScopeFilterListsPresetsSavedWithOneOfItsParts(@TempDir File dir) throws Exception {
        Application app = RunningApp.start();
        ChannelContext model = sq();
        boolean[] listed = RunningApp.onGlThread(() -> {
            ChannelPresetPage page = new ChannelPresetPage(app.context, model,
                    new ChannelPresetPage.ChannelPreset(new PresetStorage(dir), model, model.channels[0]));
            page.setFlags(2);
            boolean[] result = new boolean[3];
            int i = 0;
            for (int flags : new int[] {1, 3, 0}) {
                SceneEntry entry = new SceneEntry();
                entry.flags = flags;
                entry.folder = flags == 0;
                result[i++] = page.isSelectable(ListEntry.of(entry, 0));
            }
            return result;
        });
        assertEquals("[false, true, true]", java.util.Arrays.toString(listed));
    }

    @SuppressWarnings("unchecked")
    private static Property<Float> send(ChannelContext model, int input, int mix) {
        for (Property<?> value : model.getControls().getControls())
            if (("50/" + input + "/" + mix).equals(value.name))
                return (Property<Float>) value;
        throw new AssertionError("no send " + input + "/" + mix);
    }

    @Test
    void aMixPresetSavedFromOneMixLoadsItsSendLevelsOntoTheTargetMix(@TempDir File dir) throws Exception {
        ChannelContext model = sq();
        send(model, 3, 0).set(0.6f, null);
        MixPresetPage.MixPreset preset = new MixPresetPage.MixPreset(new PresetStorage(dir), model);
        preset.flagValue = new Property<>(1);
        preset.mixIndex = new Property<>(0);
        SceneEntry saved = preset.create("Monitor");

        preset.mixIndex.set(2, null);
        assertEquals(List.of("loaded"), load(preset, saved));
        assertEquals(0.6f, send(model, 3, 2).get(), 0.001f);
    }

    /** The destructive page, opened on a mix that has no channel, still saves its presets from that mix. */
    @Test
    void aMixPresetPageOnAMixWithoutAChannelSavesFromIt(@TempDir File dir) throws Exception {
        Application app = RunningApp.start();
        ChannelContext model = sq();
        blob.mixcontrol.MixController.of(model).mixSelector.selectedIndex().set(99, null);
        MixPresetPage.MixPreset preset = new MixPresetPage.MixPreset(new PresetStorage(dir), model);
        RunningApp.onGlThread(() -> new MixPresetPage(app.context, model, null, preset, true));
        assertEquals("Monitor", preset.create("Monitor").name());
    }

    @Test
    void anOutputRoutingPresetSavedIsTheOneListed(@TempDir File dir) throws Exception {
        ChannelContext model = sq();
        OutputRoutingPage.OutputRoutingPreset preset = new OutputRoutingPage.OutputRoutingPreset(new PresetStorage(dir), model, 0);
        SceneEntry saved = preset.create("Front");
        assertEquals(preset.getItems().get(0).file, saved.file);
        assertEquals(List.of("loaded"), load(preset, saved));
    }

    @Test
    void aRoutingPresetLoadsItsSourceBackAndOneOfAnotherConsoleTypeIsRefused(@TempDir File dir) throws Exception {
        ChannelContext model = sq();
        model.patch.inputs.get(0).groupProperty().set(2, null);
        model.patch.inputs.get(0).channelProperty().set(5, null);
        InputRoutingPage.InputRoutingPreset preset = new InputRoutingPage.InputRoutingPreset(new PresetStorage(dir), model, 0);
        SceneEntry saved = preset.create("Stage");
        assertEquals(preset.getItems().get(0).file, saved.file);
        model.patch.inputs.get(0).groupProperty().set(0, null);
        model.patch.inputs.get(0).channelProperty().set(0, null);
        assertEquals(List.of("loaded"), load(preset, saved));
        assertEquals(2, model.patch.inputs.get(0).groupProperty().get());
        assertEquals(5, model.patch.inputs.get(0).channelProperty().get());

        List<String> told = new ArrayList<>();
        for (blob.mixers.Group group : Mixer.getRegistry().groups)
            for (Mixer mixer : group.components)
                if (mixer.getLabel().equals("Qu"))
                    saved.consoleType = mixer;
        preset.apply(saved, new LoadCallback() {
            public void onLoaded() { told.add("loaded"); }
            public void onLoadedWithWarnings(String description) { told.add("loaded"); }
            public void onError(String title, String description) { told.add(title); }
            public void onProgress(int progress) { }
        });
        assertEquals(List.of("Wrong mixer"), told);
    }

    /** A knob's reset (its long click, as the knob settings have it) sets its value to the format's default. */
    @Test
    void aKnobsResetSetsItsValueToTheDefault() throws Exception {
        Application app = RunningApp.start();
        float value = RunningApp.onGlThread(() -> {
            blob.knob.ArcKnob knob = new blob.knob.ArcKnob(app.context);
            blob.range.ValueRange range = new blob.range.ValueRange(0f, 1f, 0.01f, "Gain");
            range.defaultValue = 0.25f;
            Property<Float> gain = new Property<>(0.8f);
            knob.bindValueWithModel(gain, range);
            knob.onLongClick(0);
            return gain.get();
        });
        assertEquals(0.25f, value, 0.001f);
    }

    /** A bar knob that ignores the text row (side -1) is centred in its bounds wherever they are. */
    @Test
    void aBarKnobWithoutATextRowIsCentredInItsBounds() throws Exception {
        Application app = RunningApp.start();
        float centre = RunningApp.onGlThread(() -> {
            var knob = new blob.knob.BarKnob(app.context) {
                float centreY() { return centerY; }
            };
            knob.side = -1;
            knob.setBounds(0, 100, 40, 40);
            return knob.centreY();
        });
        assertEquals(120f, centre, 0.001f);
    }
}
