package blob.abf;

import blob.aaa.ChannelRegistry;
import blob.aaa.ServiceHub;
import blob.aac.MixerConfig;
import blob.app.AppContext;
import blob.buttons.Button;
import blob.cw.MacroBank;
import blob.dz.ChannelInfo;
import blob.ev.GainSettings;
import blob.resolver.CommandResolver;
import blob.stubs.console.ConsoleStandIn;
import blob.ui.Widget;
import blob.xa.RackModel;
import blob.adh.SelectionFrame;
import blob.aew.MixerType;
import blob.levelmeter.SliderControl;
import blob.app.Application;
import blob.app.RunningApp;
import blob.mixer.ChannelContext;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The mixer view's layout editor: an element added from the toolbox, on a changed grid, is kept when editing is left, and works its strip. */
class LayoutEditorTest {
    @Test
    void anAddedElementAndTheGridComeBackInTheNextEditor(@TempDir File dir) throws Exception {
        Application app = RunningApp.start();
        File file = new File(dir, "layout.json");
        long kept = RunningApp.onGlThread(() -> {
            ChannelContext model = new ChannelContext(new MixerConfig(MixerType.SQ, "", List.of(), 0), null, true);
            ServiceHub hub = hub(model);
            LayoutEditor editor = new LayoutEditor(app.context, hub, file);
            editor.setBounds(0, 0, 400, 200);
            editor.setEditing(true);
            editor.onClick(LayoutEditor.FADER);
            assertEquals(0, editor.nextGrid());
            editor.setEditing(false);
            LayoutEditor reopened = new LayoutEditor(app.context, hub, file);
            // the element's slider works its strip's fader
            SliderControl fader = (SliderControl) reopened.children.stream().filter(child -> child instanceof SelectionFrame)
                    .map(child -> ((SelectionFrame) child).inner).findFirst().orElseThrow();
            fader.content.onFocusChanged(true);
            fader.content.onScroll(0, -5);
            assertTrue(model.strips[0].fader.get() > 0);
            return reopened.children.stream().filter(child -> child instanceof SelectionFrame).count();
        });
        assertEquals(1, kept);
        assertTrue(Files.readString(file.toPath()).contains("\"mode\":0"));
    }

    /** Every control the resolver lists, on an offline SQ, is made from its key and activates, names itself and lets go without a fault. */
    @Test
    void everyListedControlActivatesOnAnOfflineModel() throws Exception {
        RunningApp.start();
        RunningApp.onGlThread(() -> {
            ChannelContext model = new ChannelContext(new MixerConfig(MixerType.SQ, "", List.of(), 0), null, true);
            model.listChannels();
            ServiceHub hub = hub(model);
            for (blob.resolver.ControlDescriptor descriptor : hub.getResolver().list()) {
                blob.control.Control control = hub.getResolver().resolve(descriptor.key);
                control.activate();
                assertTrue(control.name() != null, descriptor.key);
                control.deactivate();
            }
            return null;
        });
    }

    /** The services of an offline model with its own resolver, as a view's. */
    private static ServiceHub hub(ChannelContext model) {
        return new ServiceHub() {
            final CommandResolver resolver = model.createResolver(this);
            public AppContext<?> context() { return model; }
            public CommandResolver getResolver() { return resolver; }
            public ChannelInfo channelInfo() { return new ChannelInfo(); }
            public ChannelRegistry channelRegistry() { return new ChannelRegistry(); }
            public RackModel rackModel() { return new RackModel(); }
            public GainSettings gainSettings() { return null; }
            public MacroBank macroBank() { return null; }
        };
    }

    /**
     * Controls of the view's resolver in a saved layout come back by their key with their settings: a fixed
     * channel on input 3 works its fader on the console, Sig Gen switches the generator on, a layer's button
     * selects the view's layer, a channel's the selected channel, a flash mutes its channel while pressed; the toolbox lists the resolver's controls.
     */
    @Test
    void savedControlsResolveByTheirKeyAndWorkTheConsole(@TempDir File dir) throws Exception {
        Application app = RunningApp.start();
        File file = new File(dir, "layout.json");
        Files.writeString(file.toPath(), "{\"mode\":1,\"elements\":["
                + "{\"kind\":0,\"strip\":2,\"key\":\"fixedCH\",\"x\":0,\"y\":0,\"w\":0.1,\"h\":0.1,\"state\":{\"values\":{\"target\":\"strip.fader\",\"source\":2}}},"
                + "{\"kind\":0,\"strip\":0,\"key\":\"sigGen\",\"x\":0.2,\"y\":0,\"w\":0.1,\"h\":0.1,\"state\":{\"values\":{}}},"
                + "{\"kind\":0,\"strip\":0,\"key\":\"selectLayer\",\"x\":0.4,\"y\":0,\"w\":0.1,\"h\":0.1,\"state\":{\"values\":{\"layer\":1}}},"
                + "{\"kind\":0,\"strip\":3,\"key\":\"selectCh\",\"x\":0.6,\"y\":0,\"w\":0.1,\"h\":0.1,\"state\":{\"values\":{\"source\":3}}},"
                + "{\"kind\":0,\"strip\":4,\"key\":\"flash\",\"x\":0.8,\"y\":0,\"w\":0.1,\"h\":0.1,\"state\":{\"values\":{\"source\":4}}}]}");
        try (ConsoleStandIn console = new ConsoleStandIn(2, 1, 6, 0)) {
            MixerView view = RunningApp.open(MixerType.SQ);
            List<Widget> elements = RunningApp.onGlThread(() -> {
                LayoutEditor editor = new LayoutEditor(app.context, view, file);
                editor.setBounds(0, 0, 400, 200);
                return editor.children.stream().filter(child -> child instanceof SelectionFrame)
                        .map(child -> ((ControlView) ((SelectionFrame) child).inner).children.get(0)).collect(Collectors.toList());
            });
            assertEquals(5, elements.size());
            RunningApp.onGlThread(() -> {
                SliderControl fader = (SliderControl) elements.get(0);
                fader.content.onFocusChanged(true);
                fader.content.onScroll(0, -5);
                ((Button) elements.get(1)).onClick(0);
                ((Button) elements.get(2)).onClick(0);
                ((Button) elements.get(3)).onClick(0);
                return null;
            });
            assertTrue(RunningApp.poll(() -> console.value("24/2/0") != null && console.value("24/2/0") > 0
                    && Integer.valueOf(1).equals(console.value("81/0/0"))));
            // the second layer's first strip (named by the console, or by its number before the names come)
            assertTrue(RunningApp.onGlThread(() -> ((blob.label.Label) ((StripLayer) view.children.stream()
                    .filter(c -> c instanceof StripLayer).findFirst().orElseThrow()).children.stream()
                    .map(strip -> ((StripLayer.StripView) strip).children.get(0)).findFirst().orElseThrow()).getText().endsWith(" 17")));
            assertEquals(3, RunningApp.onGlThread(() -> view.channelRegistry().selectedChannel.get().index));
            // a flash holds its channel's mute on only while pressed
            RunningApp.onGlThread(() -> elements.get(4).onTouchDown(1, 1, 0));
            assertTrue(RunningApp.poll(() -> Integer.valueOf(1).equals(console.value("25/4/0"))));
            RunningApp.onGlThread(() -> {
                elements.get(4).onTouchUp(1, 1, 0);
                return null;
            });
            assertTrue(RunningApp.poll(() -> Integer.valueOf(0).equals(console.value("25/4/0"))));
            assertTrue(RunningApp.onGlThread(() -> view.getResolver().list().stream().anyMatch(c -> c.key.equals("fixedCH"))));
            RunningApp.leave(view);
        }
    }
}
