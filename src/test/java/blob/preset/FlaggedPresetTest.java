package blob.preset;

import blob.aac.MixerConfig;
import blob.aew.MixerType;
import blob.control.ControlGroup;
import blob.mixer.ChannelContext;
import blob.oa.DspCommand;
import blob.preset2.FxPresetManager;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** An FX preset sent to a connected console goes by the path its enabled flag picks. */
class FlaggedPresetTest {
    @Test
    void aPresetThatIsNotEnabledIsSentByTheAlternatePath() {
        ChannelContext model = new ChannelContext(new MixerConfig(MixerType.SQ, "Stage", List.of("127.0.0.1"), 51326), "1.6.0", false);
        List<String> sent = new ArrayList<>();
        model.getControls().sink = new ControlGroup() {
            @Override
            public void post(String name, Object command) {
                sent.add(((DspCommand) command).path);
            }
        };
        FlaggedPreset preset = new FlaggedPreset();
        preset.presetNumber = 5;
        preset.type = 2;
        preset.enabled = false;
        FxPresetManager presets = model.presets.get(FxPresetManager.class);
        presets.sendEntry(preset, (byte) 1);
        preset.enabled = true;
        presets.sendEntry(preset, (byte) 1);
        assertEquals(List.of("1039/1/2/5", "1040/1/2/5"), sent);
    }
}
