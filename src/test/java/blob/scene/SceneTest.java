package blob.scene;

import blob.aac.MixerConfig;
import blob.aew.MixerType;
import blob.data.DataContainer;
import blob.mapping.RemapState;
import blob.mixer.ChannelContext;
import blob.target.Target;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** A scene captures the console's values and, recalled after they changed, sets them back, onto the channels a remap names. */
class SceneTest {
    @Test
    void aRecalledSceneSetsTheCapturedValuesBack() throws Exception {
        ChannelContext model = new ChannelContext(new MixerConfig(MixerType.SQ, "", List.of(), 0), null, true);
        model.strips[0].fader.set(0.25f, null);
        model.strips[1].mute.set(true, null);
        Scene captured = new Scene(model);
        captured.setRemapState(new RemapState());
        captured.entry("Gig");
        DataContainer saved = captured.toData();

        model.strips[0].fader.set(0.9f, null);
        model.strips[1].mute.set(false, null);
        Scene recalled = new Scene(model);
        recalled.loadScene(saved);
        recalled.process(new RemapState(), progress -> { });
        assertEquals(0.25f, model.strips[0].fader.get(), 0.001f);
        assertEquals(true, model.strips[1].mute.get());
    }

    @Test
    void aRemappedRecallSetsAStoredChannelOntoItsLinkedChannelAndLeavesTheOthers() throws Exception {
        ChannelContext model = new ChannelContext(new MixerConfig(MixerType.SQ, "", List.of(), 0), null, true);
        model.strips[0].fader.set(0.25f, null);
        Scene captured = new Scene(model);
        captured.setRemapState(new RemapState());
        captured.entry("Gig");
        DataContainer saved = captured.toData();

        model.strips[0].fader.set(0.9f, null);
        model.strips[1].fader.set(0.9f, null);
        RemapState remap = new RemapState();
        remap.links.add(new RemapState.Link(new Target(0, 0), new Target(0, 1)));
        Scene recalled = new Scene(model);
        recalled.loadScene(saved);
        recalled.process(remap, progress -> { });
        assertEquals(0.25f, model.strips[1].fader.get(), 0.001f);
        assertEquals(0.9f, model.strips[0].fader.get(), 0.001f);
    }
}
