package blob.discovery;

import blob.broadcast.Broadcaster;
import blob.stubs.console.ConsoleStandIn;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.net.InetAddress;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

/** Each find probe, sent to this machine, finds the stand-in console by its name. */
class DiscoveryTest {
    private static ConsoleStandIn console;

    @BeforeAll
    static void start() throws Exception {
        // the probes go to this machine only
        System.setProperty(Broadcaster.ADDRESS_PROPERTY, "127.0.0.1");
        console = new ConsoleStandIn(2, 1, 6, 0);
    }

    @AfterAll
    static void stop() throws Exception {
        console.close();
    }

    private static void assertFinds(Supplier<DiscoveryProbe> make, String name) throws Exception {
        BlockingQueue<DiscoveryReply> replies = new ArrayBlockingQueue<>(10);
        DiscoveryProbe probe = make.get();
        try {
            probe.setListener(replies::offer);
            DiscoveryReply reply = replies.poll(3, TimeUnit.SECONDS);
            assertNotNull(reply, "no reply to " + probe.getClass().getSimpleName());
            assertEquals(name, reply.message);
            assertEquals(InetAddress.getLoopbackAddress(), reply.source);
        } finally {
            probe.stop();
        }
    }

    @Test
    void eachProbeFindsTheConsoleByName() throws Exception {
        assertFinds(SqFindProbe::new, "SQ-6");
        assertFinds(QuFindProbe::new, "QU-16");
        assertFinds(Qu567FindProbe::new, "Qu-5");
        assertFinds(CqFindProbe::new, "CQ-20B");
    }
}
