package blob.abf;

import blob.aag.MixerEntry;
import blob.aew.MixerType;
import blob.app.Application;
import blob.app.RunningApp;
import blob.buttons.Button;
import blob.label.Label;
import blob.stubs.console.ConsoleStandIn;
import blob.ui.Widget;
import org.junit.jupiter.api.Test;

import static blob.app.RunningApp.poll;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The mixer view's strips on an SQ: names, faders, gains, mutes and meters both ways, and the layers. */
class StripLayerTest {
    private final Application app = RunningApp.start();

    private MixerView view() {
        return app.context.currentPage() instanceof MixerView ? (MixerView) app.context.currentPage() : null;
    }

    /** The layer's strip at that place: its name, mute, gain, fader and meter. */
    private Widget part(int strip, int part) {
        StripLayer layer = (StripLayer) view().children.stream().filter(c -> c instanceof StripLayer).findFirst().orElseThrow();
        return ((StripLayer.StripView) layer.children.get(strip)).children.get(part);
    }

    @Test
    void theStripsWorkTheConsoleBothWays() throws Exception {
        MixerEntry entry = new MixerEntry();
        entry.id = MixerType.SQ.getId();
        entry.connections.add("127.0.0.1");
        try (ConsoleStandIn console = new ConsoleStandIn(2, 1, 6, 0)) {
            console.setName(2, 1, "Kick");
            console.setValue("24/2/0", 16384);
            console.setValue("23/3/0", 16384);
            RunningApp.openInTrial(entry);
            // the console's names and values reach the strips
            assertTrue(poll(() -> view() != null && view().getModel() != null && "Kick".equals(((Label) part(1, 0)).getText())));
            assertTrue(poll(() -> view().getModel().strips[2].fader.get() == 0.5f && view().getModel().strips[3].input.control.get() == 0.5f));
            assertEquals("Ch 1", RunningApp.onGlThread(() -> ((Label) part(0, 0)).getText()));

            // the wheel over a fader and a knob (on from the console's gain), a click on a mute: the values reach the console
            RunningApp.onGlThread(() -> {
                part(0, 3).onFocusChanged(true);
                part(0, 3).onScroll(0, -5);
                part(3, 2).onFocusChanged(true);
                part(3, 2).onScroll(0, -5);
                ((Button) part(1, 1)).onClick(0);
                return null;
            });
            assertTrue(poll(() -> console.value("24/0/0") != null && console.value("24/0/0") > 0
                    && console.value("23/3/0") > 16384
                    && Integer.valueOf(1).equals(console.value("25/1/0"))));

            // a level the console meters reaches the strip's meter in dB
            console.setValue("1/0/0", 16384);
            assertTrue(poll(() -> Math.abs(((StripLayer.StripView) part(0, 0).parent).level.get() + 6.02f) < 0.01f));

            // Layers steps to the next sixteen strips
            RunningApp.onGlThread(() -> view().onMenuAction(27, null));
            assertEquals("Ch 17", RunningApp.onGlThread(() -> ((Label) part(0, 0)).getText()));
            RunningApp.onGlThread(() -> {
                view().onMenuAction(36, null);
                app.controller.document.mixerIndex = -1;
                app.controller.document.save();
                return null;
            });
        }
    }
}
