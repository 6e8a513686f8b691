package blob.conserver;

import blob.packets.ConnectPacket;
import blob.packets.ControlPacket;
import blob.packets.DataPacket;
import blob.packets.Packet;
import blob.packets.PacketHeader;
import blob.payload.Payload;
import blob.session.ClientSession;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The connection server opens the connections a client asks for and routes data by connection id. */
class ConServerTest {
    private static final InetAddress LOOPBACK = InetAddress.getLoopbackAddress();
    private final BlockingQueue<Packet> toClient = new LinkedBlockingQueue<>();
    private final ConServer server = new ConServer(new ClientSession() {
        @Override
        public void process(Packet packet) {
            toClient.add(packet);
        }
    });

    @AfterEach
    void close() {
        server.closeAll();
    }

    private Packet next() throws InterruptedException {
        return toClient.poll(3, TimeUnit.SECONDS);
    }

    private static ConnectPacket connect(int conId, int mode, int port) {
        ConnectPacket packet = new ConnectPacket(new PacketHeader());
        packet.conId = conId;
        packet.mode = mode;
        packet.address = LOOPBACK.getAddress();
        packet.port = port;
        return packet;
    }

    private static DataPacket data(int conId, int port, String text) {
        DataPacket packet = new DataPacket(new PacketHeader());
        packet.conId = conId;
        packet.port = port;
        packet.setPayload(new Payload(text.getBytes(), text.length()));
        return packet;
    }

    private static String receive(DatagramSocket socket, DatagramPacket into) throws Exception {
        socket.receive(into);
        return new String(into.getData(), 0, into.getLength());
    }

    @Test
    void udpDataGoesToItsOwnConnectionAndBack() throws Exception {
        try (DatagramSocket a = new DatagramSocket(new InetSocketAddress(LOOPBACK, 0));
             DatagramSocket b = new DatagramSocket(new InetSocketAddress(LOOPBACK, 0))) {
            a.setSoTimeout(3000);
            b.setSoTimeout(3000);
            server.handle(connect(1, 1, a.getLocalPort()));
            ControlPacket opened = assertInstanceOf(ControlPacket.class, next());
            assertEquals(1, opened.conId);
            assertEquals(1, opened.type);
            server.handle(connect(2, 1, b.getLocalPort()));
            ControlPacket openedB = (ControlPacket) next();
            assertEquals(2, openedB.conId);

            server.handle(data(2, b.getLocalPort(), "to b"));
            server.handle(data(1, a.getLocalPort(), "to a"));
            DatagramPacket got = new DatagramPacket(new byte[100], 100);
            assertEquals("to b", receive(b, got));
            assertEquals(openedB.value, got.getPort());
            assertEquals("to a", receive(a, got));
            assertEquals(opened.value, got.getPort());

            // an answer comes back to the client under its connection's id
            b.send(new DatagramPacket("from b".getBytes(), 6, LOOPBACK, openedB.value));
            DataPacket back = assertInstanceOf(DataPacket.class, next());
            assertEquals(2, back.conId);
            assertEquals("from b", new String(back.payload.data, 0, back.payload.length));
        }
    }

    @Test
    void tcpConnectionCarriesDataBothWaysAndCloses() throws Exception {
        try (ServerSocket console = new ServerSocket(0, 1, LOOPBACK)) {
            server.handle(connect(7, 0, console.getLocalPort()));
            ControlPacket opened = assertInstanceOf(ControlPacket.class, next());
            assertEquals(7, opened.conId);
            assertEquals(1, opened.type);
            try (Socket accepted = console.accept()) {
                assertEquals(opened.value, accepted.getPort());
                server.handle(data(7, 0, "hello"));
                InputStream in = accepted.getInputStream();
                assertArrayEquals("hello".getBytes(), in.readNBytes(5));
                // only the payload's length goes out of a larger buffer
                DataPacket part = data(7, 0, "");
                part.setPayload(new Payload("hi there".getBytes(), 2));
                server.handle(part);
                server.handle(data(7, 0, "!"));
                assertArrayEquals("hi!".getBytes(), in.readNBytes(3));
                accepted.getOutputStream().write("world".getBytes());
                DataPacket back = assertInstanceOf(DataPacket.class, next());
                assertEquals(7, back.conId);
                assertEquals("world", new String(back.payload.data, 0, back.payload.length));

                ControlPacket close = new ControlPacket(new PacketHeader());
                close.conId = 7;
                close.type = 2;
                server.handle(close);
                ControlPacket closed = assertInstanceOf(ControlPacket.class, next());
                assertEquals(2, closed.type);
                assertEquals(-1, in.read());
            }
        }
    }

    @Test
    void dataForAnUnknownIdIsDroppedWithAWarning() {
        List<String> warnings = new ArrayList<>();
        Handler handler = new Handler() {
            public void publish(LogRecord record) { warnings.add(record.getMessage()); }
            public void flush() { }
            public void close() { }
        };
        Logger log = Logger.getLogger("ConServer");
        log.addHandler(handler);
        try {
            server.handle(data(99, 1, "lost"));
        } finally {
            log.removeHandler(handler);
        }
        assertEquals(List.of("Invalid con id99"), warnings);
        assertTrue(toClient.isEmpty());
    }
}
