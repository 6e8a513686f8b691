package blob.aag;

import blob.aew.MixerType;
import blob.als.MixerPanel;
import blob.app.Application;
import blob.app.RunningApp;
import blob.data.FormatException;
import blob.registry.Registry;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The saved console list in its folder, the console types, and a type's settings panel. */
class MixerListTest {
    private static MixerEntry entry(MixerType type, String name, String address) {
        MixerEntry entry = new MixerEntry();
        entry.id = type.getId();
        entry.name = name;
        entry.connections.add(address);
        return entry;
    }

    private static List<String> names(MixerList list) {
        List<String> names = new ArrayList<>();
        for (MixerEntry entry : list)
            names.add(entry.name);
        return names;
    }

    @Test
    void aSavedEntryIsThereAfterAFreshLoad(@TempDir File dir) throws Exception {
        MixerDocument document = MixerDocument.load(dir);
        MixerEntry saved = entry(MixerType.SQ, "FOH", "192.168.1.5");
        saved.options.putInt("port", 51327);
        document.mixers.save(saved);
        document.mixerIndex = MixerType.SQ.getId();
        document.midiPort = "MIDI 1";
        document.save();

        MixerDocument loaded = MixerDocument.load(dir);
        MixerEntry entry = loaded.mixers.find(MixerType.SQ.getId());
        assertEquals("FOH", entry.name);
        assertEquals(List.of("192.168.1.5"), entry.connections);
        assertEquals(51327, entry.createConfig().port);
        assertEquals(MixerType.SQ.getId(), loaded.mixerIndex);
        assertEquals("MIDI 1", loaded.midiPort);
        assertNull(loaded.mixers.find(MixerType.WING.getId()));
    }

    @Test
    void anEditIsWrittenWithTheDocumentAndADeletedEntryIsGone(@TempDir File dir) throws Exception {
        MixerDocument document = MixerDocument.load(dir);
        MixerEntry first = entry(MixerType.DLIVE, "Stage", "10.0.0.2");
        MixerEntry second = entry(MixerType.WING, "Monitors", "10.0.0.3");
        document.mixers.save(first);
        document.mixers.save(second);
        first.name = "Main stage";
        document.save();
        document.mixers.delete(second);
        document.mixers.save(entry(MixerType.QU, "Foyer", "10.0.0.4"));

        MixerDocument loaded = MixerDocument.load(dir);
        assertEquals(List.of("Main stage", "Foyer"), names(loaded.mixers));
        assertNull(loaded.mixers.find(MixerType.WING.getId()));
    }

    @Test
    void everyTypeIsInTheRegistryUnderItsIdAndName() {
        List<String> names = new ArrayList<>();
        for (MixerType type : MixerType.values()) {
            assertEquals(type, MixerType.forId(type.getId()));
            assertEquals(type.getId(), Registry.instance().find(type.getName()).getId());
            names.add(type.getName());
        }
        assertEquals(List.of("Avantis", "dLive", "SQ", "GLD", "Qu/CQ", "Wing"), names);
        assertEquals(names.size(), Registry.instance().entries.size());
        assertNull(Registry.instance().find("X32"));
        assertThrows(IllegalArgumentException.class, () -> MixerType.forId(42));
    }

    @Test
    void thePanelRefusesAWrongSettingAndTakesARightOne() throws Exception {
        Application app = RunningApp.start();
        List<Object> results = RunningApp.onGlThread(() -> {
            List<Object> result = new ArrayList<>();
            MixerPanel panel = MixerType.GLD.createPanel(app.context);
            for (String address : new String[]{"192.168.1.300", "mixer", ""}) {
                panel.load(entry(MixerType.GLD, "x", address), MixerType.GLD);
                result.add(assertThrows(FormatException.class, panel::validate).getMessage());
            }
            MixerEntry badPort = entry(MixerType.GLD, "x", "192.168.1.30");
            badPort.options.putInt("port", 70000);
            panel.load(badPort, MixerType.GLD);
            result.add(assertThrows(FormatException.class, panel::validate).getMessage());

            MixerEntry right = entry(MixerType.GLD, "x", " 192.168.1.30 ");
            panel.load(right, MixerType.GLD);
            panel.validate();
            result.add(right.connections.get(0));
            result.add(right.createConfig().port);
            result.add(panel.getPrefSize().y > 0);
            return result;
        });
        assertEquals(List.of("Not an IP address: 192.168.1.300", "Not an IP address: mixer",
                "Not an IP address: ", "Not a port: 70000", "192.168.1.30", 51321, true), results);
    }
}
