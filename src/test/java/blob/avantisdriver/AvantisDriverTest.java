package blob.avantisdriver;

import blob.avantis.AvantisConfig;
import blob.backend.Backend;
import blob.connect.ConnectArgs;
import blob.consoleapp.ConsoleApp;
import blob.data.DataContainer;
import blob.device.DeviceInfo;
import blob.environment.Environment;
import blob.message.Message;
import blob.mixer.MixerDriver;
import blob.mixer.MixerLayout;
import blob.registry.Registry;
import blob.remote.SessionHandler;
import blob.stubs.console.AvantisStandIn;
import org.junit.jupiter.api.Test;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The Avantis and dLive drivers against the stand-in console, and the framing and levels they rest on. */
class AvantisDriverTest {
    private static void await(Supplier<Boolean> condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 5000; !condition.get() && System.currentTimeMillis() < end; )
            Thread.sleep(20);
        assertTrue(condition.get());
    }

    /** Connects through the registry's driver, as the mixer view does; fails with the driver's error. */
    private static DeviceInfo connect(MixerDriver driver) throws Exception {
        CompletableFuture<DeviceInfo> connected = new CompletableFuture<>();
        driver.listener = new Backend.Listener() {
            public void onDiscovered(DeviceInfo info) { }
            public void onConnected(DeviceInfo info) { connected.complete(info); }
            public void onError(String message) { connected.completeExceptionally(new IllegalStateException(message)); }
        };
        driver.connect();
        driver.onConnect(new ConnectArgs(InetAddress.getLoopbackAddress()));
        return connected.get(5, TimeUnit.SECONDS);
    }

    private static MixerDriver driver(String family) {
        return (MixerDriver) Registry.instance().find(family).createHandler(new DataContainer());
    }

    @Test
    void anAvantisMetersReachItsChannelsAndLeavingUnsubscribes() throws Exception {
        try (AvantisStandIn console = new AvantisStandIn("Avantis", new DataContainer(), null)) {
            MixerDriver driver = driver("Avantis");
            DeviceInfo info = connect(driver);
            ConsoleApp<?> model = driver.createModel(info);
            assertEquals(64, model.config.inputs.count);
            info.client.attach(model);
            info.client.start(null);
            console.setLevel(3, 0.25f);
            await(() -> Math.abs(model.channels[3].getInputMeter().level.get() - 0.25f) < 0.001f);
            // the analyser's bands in dB: the stand-in's level 0.1 of channel 0 is -54 dB
            await(() -> Math.abs(model.analyzer.curve.getValues()[0] + 54) < 0.01f);
            assertTrue(console.subscribed(AvantisStandIn.RTA, 4103));
            // the buses' state dump lines up past the mains: a matrix gets its own level
            int matrix = model.config.matrixMono.startIndex;
            console.setLevel(matrix, 0.37f);
            await(() -> Math.abs(model.channels[matrix].level.get() - 0.37f) < 0.001f);

            info.client.close(null, false);
            driver.onClose();
            await(() -> !console.subscribed(AvantisStandIn.METERING, 4097) && console.sessions() == 0);
        }
    }

    /** A read-only dLive gets its levels but asks for no analyser. */
    @Test
    void aReadOnlyDliveSkipsTheAnalyser() throws Exception {
        try (AvantisStandIn console = new AvantisStandIn("dLive", new DataContainer(), null)) {
            MixerDriver driver = driver("dLive");
            DeviceInfo info = connect(driver);
            ConsoleApp<?> model = driver.createModel(info);
            assertEquals(128, model.config.inputs.count);
            model.status.readOnly = true;
            info.client.attach(model);
            info.client.start(null);
            console.setLevel(100, 0.5f);
            await(() -> Math.abs(model.channels[100].level.get() - 0.5f) < 0.001f);
            assertTrue(console.subscribed(AvantisStandIn.METERING, 4100));
            assertFalse(console.subscribed(AvantisStandIn.RTA, 4115));
            info.client.close(null, false);
            driver.onClose();
        }
    }

    /** The LCR+ main mode that the Avantis offers gives it the extra main bus. */
    @Test
    void theOfferedLcrPlusModeAddsTheExtraMain() {
        AvantisConfig config = new AvantisConfig(new Environment(new DataContainer()));
        MixerLayout layout = new MixerLayout();
        layout.mainMode = Arrays.stream(config.getModes()).filter(m -> m.name.equals("LCR+")).findFirst().get().mode;
        config.applySettings(layout);
        assertEquals(1, config.mainExtra.count);
    }

    @Test
    void aRefusingOrAbsentConsoleIsReported() throws Exception {
        try (AvantisStandIn console = new AvantisStandIn("Avantis", new DataContainer(), "The console is in use")) {
            ExecutionException refused = assertThrows(ExecutionException.class, () -> connect(driver("Avantis")));
            assertTrue(refused.getCause().getMessage().contains("refused the connection: The console is in use"));
        }
        // absent: the driver reports an error instead of a console
        assertThrows(ExecutionException.class, () -> connect(driver("Avantis")));
    }

    /** Frames split or joined by the stream come out whole, as they went in. */
    @Test
    void framesSurviveTheStreamBothWays() {
        byte[] first = SessionHandler.encode(1, new Message(4097, new byte[] {1, 2, 3}));
        byte[] second = SessionHandler.encode(300, new Message(8192, new byte[0]));
        byte[] stream = new byte[first.length + second.length];
        System.arraycopy(first, 0, stream, 0, first.length);
        System.arraycopy(second, 0, stream, first.length, second.length);

        List<String> frames = new ArrayList<>();
        List<byte[]> payloads = new ArrayList<>();
        SessionHandler handler = new SessionHandler();
        SessionHandler.Receiver receiver = (endpoint, message) -> {
            frames.add(endpoint + ":" + message.code);
            payloads.add(message.payload);
        };
        handler.feed(stream, 5, receiver);
        assertTrue(frames.isEmpty());
        handler.feed(Arrays.copyOfRange(stream, 5, stream.length), stream.length - 5, receiver);
        assertEquals(List.of("1:4097", "300:8192"), frames);
        assertArrayEquals(new byte[] {1, 2, 3}, payloads.get(0));
        assertEquals(0f, AltMeteringHandler.toDecibels(27501));
        assertEquals(-120f, AltMeteringHandler.toDecibels(0));
    }
}
