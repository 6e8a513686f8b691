package blob.sq;

import blob.aac.MixerConfig;
import blob.aew.MixerType;
import blob.avantisdriver.AvantisDriver;
import blob.backend.Backend;
import blob.connect.ConnectArgs;
import blob.data.DataContainer;
import blob.device.DeviceInfo;
import blob.dlivedriver.DLiveDriver;
import blob.gldhandler.GldHandler;
import blob.mixer.ChannelContext;
import blob.packet.StatusPacket;
import blob.property.Property;
import blob.protocol.LegacyCodecB;
import blob.registry.Registry;
import blob.session.Session;
import blob.stubs.console.ConsoleStandIn;
import blob.wingviews.WingView;
import org.junit.jupiter.api.Test;

import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The SQ / Qu driver: the registry's choice, the console's keys, and a session with the stand-in console. */
class SqDriverTest {
    private static ChannelContext model(MixerType type) {
        return new ChannelContext(new MixerConfig(type, "Stage", List.of("127.0.0.1"), 51326), "1.6.0", false);
    }

    private static void await(Supplier<Boolean> condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 5000; !condition.get() && System.currentTimeMillis() < end; )
            Thread.sleep(20);
        assertTrue(condition.get());
    }

    /** Connects through the registry's driver, as the mixer view does, and starts the client on a new model. */
    private static DeviceInfo connect(MixerType type, ChannelContext model) throws Exception {
        Backend backend = Registry.instance().find(type.getName()).createHandler(new DataContainer());
        CompletableFuture<DeviceInfo> connected = new CompletableFuture<>();
        backend.listener = new Backend.Listener() {
            public void onDiscovered(DeviceInfo info) { }
            public void onConnected(DeviceInfo info) { connected.complete(info); }
            public void onError(String message) { connected.completeExceptionally(new AssertionError(message)); }
        };
        backend.onConnect(new ConnectArgs(InetAddress.getLoopbackAddress()));
        DeviceInfo info = connected.get(5, TimeUnit.SECONDS);
        info.client.attach(model);
        info.client.start(null);
        return info;
    }

    @Test
    void theRegistryCreatesEachFamilysDriver() {
        assertInstanceOf(MixerConnection.class, Registry.instance().find("SQ").createHandler(new DataContainer()));
        Backend qu = Registry.instance().find("Qu/CQ").createHandler(new DataContainer());
        assertInstanceOf(QuConnection.class, qu);
        assertEquals(6, qu.modelToId("CQ-20B"));
        assertEquals(-1, qu.modelToId("SQ-6"));
        assertInstanceOf(AvantisDriver.class, Registry.instance().find("Avantis").createHandler(new DataContainer()));
        assertInstanceOf(DLiveDriver.class, Registry.instance().find("dLive").createHandler(new DataContainer()));
        assertInstanceOf(GldHandler.class, Registry.instance().find("GLD").createHandler(new DataContainer()));
        assertInstanceOf(WingView.class, Registry.instance().find("Wing").createHandler(new DataContainer()));
    }

    /** A status packet finds its value under value/channel/bank, then value/channel, then value. */
    @Test
    void aStatusPacketFindsTheMostExactKey() throws Exception {
        ChannelContext model = model(MixerType.SQ);
        Property<Integer> exact = model.properties.create("7/3/2", 0);
        Property<Integer> channel = model.properties.create("7/3", 0);
        Property<Integer> value = model.properties.create("7", 0);
        for (Property<Integer> p : List.of(exact, channel, value))
            model.getControls().register(p);
        MixerSession client = new MixerSession(new Session());
        client.attach(model);
        client.start(null);
        try {
            StatusPacket p = new StatusPacket(7);
            p.channel = 3;
            p.bank = 2;
            p.param = 11;
            client.onStatus(p);
            p.bank = 5;
            p.param = 12;
            client.onStatus(p);
            p.channel = 4;
            p.param = 13;
            client.onStatus(p);
            // set on the render thread where the program runs one
            await(() -> List.of(11, 12, 13).equals(List.of(exact.get(), channel.get(), value.get())));
            assertEquals(List.of(11, 12, 13), List.of(exact.get(), channel.get(), value.get()));
        } finally {
            client.stop();
        }
    }

    /** SQ: the console's names reach the model, and what either side changes reaches the other. */
    @Test
    void anSqConsolesValuesAndNamesGoBothWays() throws Exception {
        try (ConsoleStandIn console = new ConsoleStandIn(2, 1, 6, 0)) {
            ChannelContext model = model(MixerType.SQ);
            // the model's own values: an input's gain, a strip's fader and mute
            Property<Float> gain = model.strips[4].input.control, fader = model.strips[4].fader;
            Property<Boolean> mute = model.strips[4].mute;
            console.setValue("23/4/0", 8192);
            DeviceInfo info = connect(MixerType.SQ, model);
            try {
                assertEquals("1.6.0", info.version);
                Property<String> name = model.properties.create("#chName/2/0", "");
                await(() -> "Ch 1".equals(name.get()) && gain.get() == 0.25f);

                console.setName(2, 0, "Kick");
                console.setValue("23/4/0", 16384);
                console.setValue("25/4/0", 1);
                await(() -> "Kick".equals(name.get()) && gain.get() == 0.5f && mute.get());
                // the meter frames carry a channel's level (the stand-in's value 1/c/0) to its strip
                console.setValue("1/3/0", 16384);
                await(() -> model.strips[3].level.get() == 0.5f);

                name.set("Snare", null);
                gain.set(0.75f, null);
                mute.set(false, null);
                fader.set(0.5f, null);
                model.properties.create("#chCol/2/1", 0).set(3, null);
                await(() -> "Snare".equals(console.name(2, 0)) && Integer.valueOf(24576).equals(console.value("23/4/0"))
                        && Integer.valueOf(0).equals(console.value("25/4/0"))
                        && Integer.valueOf(16384).equals(console.value("24/4/0")) && Integer.valueOf(3).equals(console.colour(2, 1)));
            } finally {
                info.client.close(null, false);
            }
        }
    }

    /** Qu/CQ: the same driver through the Qu codec that the console's kind picks. */
    @Test
    void aQuConsoleConnectsWithItsCodec() throws Exception {
        try (ConsoleStandIn console = new ConsoleStandIn(5, 1, 2, 0)) {
            ChannelContext model = model(MixerType.QU);
            DeviceInfo info = connect(MixerType.QU, model);
            try {
                assertEquals(5, info.modelId);
                assertInstanceOf(LegacyCodecB.class, ((Session) info.client.getSession()).codec);
                Property<String> name = model.properties.create("#chName/2/47", "");
                await(() -> "Ch 48".equals(name.get()));
            } finally {
                info.client.close(null, false);
            }
        }
    }
}
