package blob.session;

import blob.codec.CodecV1;
import blob.codec.CodecV2;
import blob.connect.ConnectArgs;
import blob.frame.FrameListener;
import blob.modern.CodecV3;
import blob.packet.BasePacket;
import blob.packet.DataPacket;
import blob.packet.StatusPacket;
import blob.protocol.LegacyCodecB;
import blob.protocol.PacketRegistry;
import blob.service.Service;
import blob.stubs.console.ConsoleStandIn;
import org.junit.jupiter.api.Test;

import java.net.InetAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** A session with the stand-in console: handshake, codec, heartbeat and what it relays. */
class SessionTest {
    /** What the session hands on, in order. */
    static final class Relayed implements FrameListener, Service.Listener {
        final BlockingQueue<Object> seen = new LinkedBlockingQueue<>();

        public void onStatus(StatusPacket p) { seen.add(p); }
        public void onMessage(BasePacket m) { seen.add(m); }
        public void onReply(BasePacket r) { seen.add("udp:" + r.getType()); seen.add(r); }
        public void onError(Service<?> service, String message) { seen.add("error: " + message); }
        public void onTimeout(Service<?> service) { seen.add("timeout"); }

        Object next() throws InterruptedException {
            return seen.poll(3, TimeUnit.SECONDS);
        }
    }

    private static Class<?> codecFor(int kind, int major, int minor) throws Exception {
        try (ConsoleStandIn console = new ConsoleStandIn(kind, major, minor, 0)) {
            Session session = new Session();
            try {
                session.connect(new ConnectArgs(InetAddress.getLoopbackAddress()));
                assertEquals(100, session.lifecycle.state);
                assertEquals(kind, session.details.kind);
                assertEquals(2, console.options());
                return session.codec.getClass();
            } finally {
                session.close();
            }
        }
    }

    @Test
    void picksTheCodecFromTheDeviceHello() throws Exception {
        assertEquals(CodecV3.class, codecFor(8, 1, 0));
        assertEquals(PacketRegistry.class, codecFor(5, 1, 1));
        assertEquals(LegacyCodecB.class, codecFor(5, 1, 2));
        assertEquals(CodecV2.class, codecFor(2, 1, 6));
        assertEquals(CodecV1.class, codecFor(2, 1, 5));
    }

    @Test
    void keepsTheHeartbeatAndRelaysWhatArrives() throws Exception {
        try (ConsoleStandIn console = new ConsoleStandIn(8, 1, 0, 0)) {
            Session session = new Session();
            Relayed relayed = new Relayed();
            session.listener = relayed;
            session.setCallback(relayed);
            session.connect(new ConnectArgs(InetAddress.getLoopbackAddress()));
            try {
                // a parameter message and a frame over TCP
                StatusPacket fader = new StatusPacket(0x1234);
                fader.channel = 3;
                fader.param = 7;
                console.push(fader);
                DataPacket meters = new DataPacket((byte) 40);
                meters.data = new byte[] {1, 2, 3};
                console.push(meters);
                StatusPacket got = assertInstanceOf(StatusPacket.class, relayed.next());
                assertEquals(0x1234, got.value);
                assertEquals(3, got.getChannel());
                assertEquals(7, got.getParam());
                DataPacket data = assertInstanceOf(DataPacket.class, relayed.next());
                assertEquals(40, data.getType());
                assertArrayEquals(new byte[] {1, 2, 3}, data.data);

                // over UDP: junk is dropped, the frame after it still comes through
                console.pushDatagram(new byte[] {0x12, 0x7F, 0x40});
                console.pushDatagram(meters.serialize().toBytes());
                assertEquals("udp:40", relayed.next());
                assertArrayEquals(new byte[] {1, 2, 3}, ((DataPacket) relayed.next()).data);

                // heartbeats go out every second and are answered: no timeout, no error
                Thread.sleep(2300);
                assertTrue(console.heartbeats() >= 2, "heartbeats: " + console.heartbeats());
                assertNull(relayed.seen.poll());
            } finally {
                session.close();
            }
        }
    }

    @Test
    void aConsoleThatDoesNotAnswerFailsTheConnect() throws Exception {
        Session session = new Session();
        Exception failure = null;
        try {
            session.connect(new ConnectArgs(InetAddress.getLoopbackAddress()));
        } catch (Exception e) {
            failure = e;
        } finally {
            session.close();
        }
        assertInstanceOf(blob.net.ChannelException.class, failure);
    }
}
