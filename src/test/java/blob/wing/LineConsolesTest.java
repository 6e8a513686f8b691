package blob.wing;

import blob.aew.MixerType;
import blob.app.AppContext;
import blob.backend.Backend;
import blob.connect.ConnectArgs;
import blob.data.DataContainer;
import blob.device.DeviceInfo;
import blob.gldmapping.GldMapper;
import blob.property.Property;
import blob.registry.Registry;
import blob.stubs.console.PathConsoleStandIn;
import blob.wingapp.WingAppContext;
import org.junit.jupiter.api.Test;

import java.net.InetAddress;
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
