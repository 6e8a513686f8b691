package blob.abf;

import blob.aew.MixerType;
import blob.app.Application;
import blob.app.RunningApp;
import blob.buttons.Button;
import blob.label.Label;
import blob.menu.MenuItem;
import blob.stubs.console.AvantisStandIn;
import blob.stubs.console.ConsoleStandIn;
import blob.stubs.console.PathConsoleStandIn;
import blob.ui.Widget;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.stream.Collectors;

import static blob.app.RunningApp.poll;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The mixer view's strips on each family: names, faders, gains, mutes and meters both ways, the layers, the Mixer menu's pages. */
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

    /** The titles of the Mixer menu's pages. */
    private List<String> mixerPages() throws Exception {
        return RunningApp.onGlThread(() -> {
            MenuItem root = new MenuItem();
            view().buildMenu(root);
            return root.children.stream().filter(group -> "Mixer".equals(group.title)).findFirst().orElseThrow()
                    .children.stream().map(item -> item.title).collect(Collectors.toList());
        });
    }

    private void leave() throws Exception {
        RunningApp.leave(view());
    }

    /** A GLD's strips: names, faders and mutes both ways; an input follows an active group of its DCA / mute groups. */
    @Test
    void aGldsStripsWorkTheConsoleBothWays() throws Exception {
        try (PathConsoleStandIn console = new PathConsoleStandIn(MixerType.GLD, null, null)) {
            console.set("in.2.name", "Kick");
            RunningApp.open(MixerType.GLD);
            console.set("in.1.fader", "0.5");
            assertTrue(poll(() -> "Kick".equals(((Label) part(1, 0)).getText()) && view().getModel().strips[0].fader.get() == 0.5f));
            assertEquals(List.of("Scribble Strip", "Quick-Gang"), mixerPages());
            RunningApp.onGlThread(() -> {
                ((Button) part(2, 1)).onClick(0);
                part(3, 3).onFocusChanged(true);
                part(3, 3).onScroll(0, -5);
                return null;
            });
            assertTrue(poll(() -> "1".equals(console.value("in.3.mute")) && console.value("in.4.fader") != null));

            // the DCA / mute group 1 is active: the inputs that follow the groups are grouped
            blob.gld.GldConsole<?> model = (blob.gld.GldConsole<?>) view().getModel();
            console.set("in.1.dca", "1");
            console.set("dca.1.mute", "1");
            assertTrue(poll(() -> model.routes.get(0).groupLink.grouped.get() && !model.routes.get(1).groupLink.grouped.get()));
            console.set("dca.1.mute", "0");
            assertTrue(poll(() -> !model.routes.get(0).groupLink.grouped.get()));
            leave();
        }
    }

    /** A Wing's strips: a channel's name and fader from the console, and its gain knob works the input its route selects. */
    @Test
    void aWingsStripsWorkTheInputTheirRouteSelects() throws Exception {
        try (PathConsoleStandIn console = new PathConsoleStandIn(MixerType.WING, "Wing Compact", "2.1.0")) {
            RunningApp.open(MixerType.WING);
            console.set("ch.1.name", "Vox");
            console.set("ch.1.in.conn.grp", "A");
            console.set("ch.1.in.conn.in", "3");
            assertTrue(poll(() -> "Vox".equals(((Label) part(0, 0)).getText())));
            assertTrue(mixerPages().contains("Effect Racks") && !mixerPages().contains("Talkback"));
            RunningApp.onGlThread(() -> {
                part(0, 2).onFocusChanged(true);
                part(0, 2).onScroll(0, -1);
                return null;
            });
            assertTrue(poll(() -> console.value("io.in.A.3.g") != null));
            // the alternative source, while it is selected, is local input 2's
            console.set("ch.1.in.conn.altgrp", "LCL");
            console.set("ch.1.in.conn.altin", "2");
            console.set("ch.1.in.set.altsrc", "1");
            assertTrue(poll(() -> view().getModel().strips[0].route.route.get().getGain().getName().equals("io.in.LCL.2.g")));
            leave();
        }
    }

    /** An Avantis' strips are its channels, named by group and number, with the levels the console meters. */
    @Test
    void anAvantissStripsShowItsChannelsAndMeters() throws Exception {
        try (AvantisStandIn console = new AvantisStandIn("Avantis", new blob.data.DataContainer(), null)) {
            RunningApp.open(MixerType.AVANTIS);
            console.setLevel(2, 0.5f);
            assertTrue(poll(() -> Math.abs(((StripLayer.StripView) part(2, 0).parent).level.get() + 6.02f) < 0.01f));
            assertEquals("Ip 3", RunningApp.onGlThread(() -> ((Label) part(2, 0)).getText()));
            assertEquals(List.of("Scribble Strip"), mixerPages());
            leave();
        }
    }

    @Test
    void theStripsWorkTheConsoleBothWays() throws Exception {
        try (ConsoleStandIn console = new ConsoleStandIn(2, 1, 6, 0)) {
            console.setName(2, 1, "Kick");
            console.setValue("24/2/0", 16384);
            console.setValue("23/3/0", 16384);
            RunningApp.open(MixerType.SQ);
            // the console's names and values reach the strips
            assertTrue(poll(() -> "Kick".equals(((Label) part(1, 0)).getText())));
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
            leave();
        }
    }

    /** A row of channel meters hides while all its channels are off and shows again once one is back. */
    @Test
    void aMeterRowShowsAgainOnceAChannelIsBack() throws Exception {
        blob.mixer.ChannelContext model = new blob.mixer.ChannelContext(new blob.aac.MixerConfig(MixerType.SQ, "", List.of(), 0), null, true);
        blob.groups.ChannelGroup group = new blob.groups.ChannelGroup("Input", "Ip", 0, blob.groups.ChannelGroup.INPUT);
        model.channels = new blob.channel.Channel[] {new blob.channel.Channel(group, 0), new blob.channel.Channel(group, 1)};
        boolean[] shown = RunningApp.onGlThread(() -> {
            blob.strip.ChannelArray.MeterArray meters = new blob.strip.ChannelArray.MeterArray(app.context, group, 0, 2, model);
            group.count = 0;
            meters.update(model);
            boolean off = meters.isActive();
            group.count = 2;
            meters.update(model);
            return new boolean[] {off, meters.isActive()};
        });
        assertEquals("[false, true]", java.util.Arrays.toString(shown));
    }
}
