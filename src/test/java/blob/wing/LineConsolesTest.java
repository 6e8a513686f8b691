package blob.wing;

import blob.abf.MixerView;
import blob.aew.MixerType;
import blob.app.AppContext;
import blob.app.Application;
import blob.app.RunningApp;
import blob.backend.Backend;
import blob.connect.ConnectArgs;
import blob.container.Container;
import blob.data.DataContainer;
import blob.device.DeviceInfo;
import blob.editors.PitchPanel;
import blob.editors.ReverbEditor;
import blob.effects.FxPanel;
import blob.fxrack.FxRackOverview;
import blob.knob.BaseKnob;
import blob.gldmapping.GldMapper;
import blob.property.Property;
import blob.rack.RackView;
import blob.registry.Registry;
import blob.stubs.console.PathConsoleStandIn;
import blob.ui.Widget;
import blob.wingapp.WingAppContext;
import org.junit.jupiter.api.Test;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** GLD and Wing against the stand-in console, and the rules their models rest on. */
class LineConsolesTest {
    private static void await(Supplier<Boolean> condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 5000; !condition.get() && System.currentTimeMillis() < end; )
            Thread.sleep(20);
        assertTrue(condition.get());
    }

    @SuppressWarnings("unchecked")
    private static <T> Property<T> value(AppContext<?> model, String path) {
        for (Property<?> property : model.getControls().getControls())
            if (path.equals(property.getName()))
                return (Property<T>) property;
        throw new AssertionError("no " + path);
    }

    /** Opens the family's console as the mixer view does: the registry's driver, its model, the client on it. */
    private static AppContext<?> open(String family, Backend[] driver) throws Exception {
        Backend backend = driver[0] = Registry.instance().find(family).createHandler(new DataContainer());
        CompletableFuture<DeviceInfo> connected = new CompletableFuture<>();
        backend.listener = new Backend.Listener() {
            public void onDiscovered(DeviceInfo info) { }
            public void onConnected(DeviceInfo info) { connected.complete(info); }
            public void onError(String message) { connected.completeExceptionally(new AssertionError(message)); }
        };
        backend.connect();
        backend.onConnect(new ConnectArgs(InetAddress.getLoopbackAddress()));
        DeviceInfo info = connected.get(5, TimeUnit.SECONDS);
        AppContext<?> model = backend.createModel(info);
        info.client.attach(model);
        info.client.start(null);
        return model;
    }

    @Test
    void aGldsValuesGoBothWays() throws Exception {
        try (PathConsoleStandIn console = new PathConsoleStandIn(MixerType.GLD, null, null)) {
            console.set("in.3.name", "Kick");
            Backend[] driver = new Backend[1];
            AppContext<?> model = open("GLD", driver);
            await(() -> "Kick".equals(value(model, "in.3.name").get()));
            value(model, "mix.20.fader").set(0.75f, null);
            value(model, "in.48.mute").set(true, null);
            await(() -> "0.75".equals(console.value("mix.20.fader")) && "1".equals(console.value("in.48.mute")));
            console.set("in.1.fader", "0.5");
            await(() -> Float.valueOf(0.5f).equals(value(model, "in.1.fader").get()));
            driver[0].onClose();
            assertTrue(driver[0].createModel(null).isOffline());
        }
    }

    /** The Wing's firmware picks its feature set; its FX units and outputs go both ways. */
    @Test
    void aWingsFxAndOutputsGoBothWays() throws Exception {
        try (PathConsoleStandIn console = new PathConsoleStandIn(MixerType.WING, "Wing Compact", "2.1.0")) {
            Backend[] driver = new Backend[1];
            WingAppContext model = (WingAppContext) open("Wing", driver);
            assertInstanceOf(WingDcaRoutes.class, model.features);
            console.set("fx.1.mdl", "ROOM");
            await(() -> "Room Reverb".equals(model.effectRack.slots.get(0).getName()));
            value(model, "io.out.LCL.1.in").set(3, null);
            await(() -> "3".equals(console.value("io.out.LCL.1.in")));
            driver[0].onClose();
            assertTrue(driver[0].createModel(null).isOffline());
        }
    }

    /** The editor the shown rack page holds, found in the page's widgets. */
    private static Container editor(Application app) {
        List<RackView> views = all(app.context.currentPage(), RackView.class, new ArrayList<>());
        return views.isEmpty() ? null : views.get(0).getEditor();
    }

    /** The widgets of that type in the tree under the widget, depth first. */
    private static <T> List<T> all(Widget widget, Class<T> type, List<T> found) {
        if (type.isInstance(widget))
            found.add(type.cast(widget));
        if (widget instanceof Container)
            for (Widget child : ((Container) widget).children)
                all(child, type, found);
        return found;
    }

    /**
     * A Wing rack's page opens the editor made for its type: the reverb editor for VSS3 (whose knob
     * sends fx.N.decay), the pitch panel for PCORR, the plain panel for another; it follows the type the
     * console sets.
     */
    @Test
    void aWingRackOpensTheEditorMadeForItsType() throws Exception {
        Application app = RunningApp.start();
        try (PathConsoleStandIn console = new PathConsoleStandIn(MixerType.WING, "Wing Compact", "2.1.0")) {
            console.set("fx.1.mdl", "VSS3");
            MixerView view = RunningApp.open(MixerType.WING);
            assertTrue(RunningApp.poll(() -> "VSS3 Reverb".equals(app.controller.appContext.effectRack.slots.get(0).getName())));
            RunningApp.onGlThread(() -> {
                view.onMenuAction(25, null);
                ((FxRackOverview) app.context.currentPage()).onClick(0);
                return null;
            });
            assertTrue(RunningApp.poll(() -> editor(app) instanceof ReverbEditor));
            RunningApp.onGlThread(() -> {
                for (BaseKnob knob : all(editor(app), BaseKnob.class, new ArrayList<>()))
                    if ("fx.1.decay".equals(knob.valueBinding.name))
                        knob.valueBinding.set(3.5f, knob);
                return null;
            });
            await(() -> "3.5".equals(console.value("fx.1.decay")));

            console.set("fx.1.mdl", "PCORR");
            assertTrue(RunningApp.poll(() -> editor(app) instanceof PitchPanel));
            console.set("fx.1.mdl", "CHORUS");
            assertTrue(RunningApp.poll(() -> editor(app) instanceof FxPanel.SimpleFxPanel));

            RunningApp.leave(view);
        }
    }

    @Test
    void firmwareChoosesTheNewestFeatureSetThatCoversIt() {
        Registry wing = Registry.instance().find("Wing");
        assertInstanceOf(WingInitialRoutes.class, WingAppContext.choose(wing, "1.3", 0));
        assertInstanceOf(WingBaseRoutes.class, WingAppContext.choose(wing, "1.6.2", 0));
        assertInstanceOf(WingChannelRoutes.class, WingAppContext.choose(wing, "3.0.2", 0));
        // unknown or no firmware (offline): the family's default
        assertInstanceOf(WingDgRoutes.class, WingAppContext.choose(wing, "9.9", 0));
        assertInstanceOf(WingDgRoutes.class, WingAppContext.choose(wing, null, 0));
    }

    /** The FX type follows fx.N.mdl and the type selector both ways; units 9 to 16 offer fewer types. */
    @Test
    void theFxTypeSelectsTheUnitsSlot() {
        WingAppContext model = (WingAppContext) Registry.instance().find("Wing").createHandler(new DataContainer()).createModel(null);
        assertEquals("Hall Reverb", model.effectRack.slots.get(0).getName());
        assertEquals("None", model.effectRack.slots.get(8).getName());
        Property<String> type = value(model, "fx.1.mdl");
        type.set("ROOM", null);
        assertEquals("Room Reverb", model.effectRack.slots.get(0).getName());
        type.set("PLATE", null);
        assertEquals("Plate Reverb", model.effectRack.slots.get(0).getName());
    }

    /** A value goes out as "path value" (a boolean as 1 / 0) and comes back in the type the model holds. */
    @Test
    void valuesTravelAsPathAndText() {
        GldMapper mapper = new GldMapper();
        assertEquals("in.1.mute 1", mapper.toLine("in.1.mute", true));
        assertEquals("in.1.name Lead Vox", mapper.toLine("in.1.name", "Lead Vox"));
        assertArrayEquals(new String[] {"in.1.name", "Lead Vox"}, mapper.split("in.1.name Lead Vox"));
        assertEquals(false, mapper.toValue("0", true));
        assertEquals(0.25f, mapper.toValue("0.25", 1f));
        assertEquals(7, mapper.toValue("7", 0));
    }
}
