package blob.stubs.console;

import blob.codec.Codec;
import blob.frame.FrameDecoder;
import blob.frame.FrameListener;
import blob.packet.BasePacket;
import blob.packet.CounterPacket;
import blob.packet.DevicePacket;
import blob.packet.Encodable;
import blob.packet.GenericPacket;
import blob.packet.ParamPacket;
import blob.packet.StatusPacket;
import blob.packet.ValuePacket;

import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A STAND-IN FOR A CONSOLE, not a console: it lets the program's discovery and session run on this
 * machine without an Allen &amp; Heath SQ, Qu or CQ. On loopback (127.0.0.1) only, it answers
 * <ul>
 * <li>the find probes (blob.discovery: "SQ Find", "QU Find", "Qu-567 Find", "CQ Find", UDP 51320) with
 * a console's name, and</li>
 * <li>a session's handshake (blob.session.Session, TCP 51326): the UDP port exchange (frame type 0),
 * the device hello (a DevicePacket, after frame type 1), the ready packet (after the program's
 * options), and the UDP heartbeat (frame type 5), answered in kind,</li>
 * </ul>
 * encoded and decoded with the program's own packets and codec. It has no mixer behind it and answers
 * nothing else. The tests use it as the console; push() and pushDatagram() let them send a frame.
 * <p>
 * Start: {@code mvn -q test-compile exec:exec -Dexec.executable=java -Dexec.classpathScope=test
 * -Dexec.args="-cp %classpath blob.stubs.console.ConsoleStandIn [KIND MAJOR MINOR PATCH]"}; the program
 * finds it when its discovery is pointed at this machine ({@code -Dblob.broadcast.address=127.0.0.1}).
 */
public final class ConsoleStandIn implements AutoCloseable {
    public static final int DISCOVERY_PORT = 51320;
    public static final int SESSION_PORT = 51326;
    /** The name it gives for each probe. */
    static final Map<String, String> NAMES = Map.of(
            "SQ Find", "SQ-6",
            "QU Find", "QU-16",
            "Qu-567 Find", "Qu-5",
            "CQ Find", "CQ-20B");

    private final InetAddress loopback = InetAddress.getLoopbackAddress();
    private final DevicePacket hello;
    private final Codec codec = new Codec();
    private final DatagramSocket discovery;
    private final DatagramSocket datagrams;
    private final ServerSocket server;
    private final AtomicInteger heartbeats = new AtomicInteger();
    private volatile Socket client;
    private volatile int clientPort;
    private volatile int options = -1;

    /** A console of device kind and firmware version major.minor.patch, as its hello says. */
    public ConsoleStandIn(int kind, int major, int minor, int patch) throws IOException {
        hello = new DevicePacket(codec.firstCode);
        hello.kind = (byte) kind;
        hello.major = (byte) major;
        hello.minor = (byte) minor;
        hello.patch = (byte) patch;
        hello.serialNumber = 4242;
        discovery = new DatagramSocket(new InetSocketAddress(loopback, DISCOVERY_PORT));
        datagrams = new DatagramSocket(new InetSocketAddress(loopback, 0));
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(loopback, SESSION_PORT));
        thread("stand-in discovery", this::answerProbes);
        thread("stand-in heartbeat", this::answerHeartbeats);
        thread("stand-in session", this::acceptSessions);
    }

    public static void main(String[] args) throws Exception {
        int[] version = {2, 1, 6, 0};
        for (int i = 0; i < args.length && i < 4; i++)
            version[i] = Integer.parseInt(args[i]);
        try (ConsoleStandIn console = new ConsoleStandIn(version[0], version[1], version[2], version[3])) {
            System.out.println("Console stand-in on 127.0.0.1: discovery UDP " + DISCOVERY_PORT + ", session TCP "
                    + SESSION_PORT + ", heartbeat UDP " + console.datagrams.getLocalPort() + "; device kind "
                    + version[0] + ", firmware " + console.hello.versionString() + ". Ctrl-C stops it.");
            Thread.currentThread().join();
        }
    }

    private final List<Thread> threads = new CopyOnWriteArrayList<>();

    private void thread(String name, Runnable work) {
        Thread thread = new Thread(work, name);
        thread.setDaemon(true);
        threads.add(thread);
        thread.start();
    }

    // discovery: a probe's text in, the console's name out

    private void answerProbes() {
        byte[] data = new byte[512];
        DatagramPacket packet = new DatagramPacket(data, data.length);
        while (!discovery.isClosed()) {
            try {
                packet.setLength(data.length);
                discovery.receive(packet);
                String name = NAMES.get(new String(data, 0, packet.getLength(), StandardCharsets.US_ASCII));
                if (name != null) {
                    byte[] reply = name.getBytes(StandardCharsets.US_ASCII);
                    discovery.send(new DatagramPacket(reply, reply.length, packet.getSocketAddress()));
                }
            } catch (IOException e) {
                return;
            }
        }
    }

    // the session

    private void acceptSessions() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                client = socket;
                thread("stand-in client", () -> serve(socket));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        FrameDecoder decoder = new FrameDecoder(codec);
        decoder.listener = new FrameListener() {
            @Override
            public void onPreamble(StatusPacket p) {
            }

            @Override
            public void onMessage(BasePacket m) {
                answer(m);
            }

            @Override
            public void onReply(BasePacket r) {
            }
        };
        byte[] data = new byte[4096];
        try {
            int count;
            while ((count = socket.getInputStream().read(data)) >= 0)
                decoder.feed(data, 0, count);
        } catch (IOException e) {
            // the program went away
        }
        try {
            socket.close();
        } catch (IOException e) {
            // closed either way
        }
    }

    private void answer(BasePacket message) {
        if (message instanceof CounterPacket) {
            // the program's UDP port; the answer is ours, and a first datagram shows the program where we are
            clientPort = ((CounterPacket) message).counter;
            CounterPacket own = new CounterPacket();
            own.counter = datagrams.getLocalPort();
            push(own);
            pushDatagram(own.serialize().toBytes());
        } else if (message.getType() == 1) {
            push(hello);
        } else if (message instanceof ParamPacket) {
            options = ((ParamPacket) message).param;
            push(new ValuePacket(codec.fifthCode));
        }
    }

    private void answerHeartbeats() {
        byte[] data = new byte[1500];
        DatagramPacket packet = new DatagramPacket(data, data.length);
        FrameDecoder decoder = new FrameDecoder(codec);
        decoder.listener = new FrameListener() {
            @Override
            public void onPreamble(StatusPacket p) {
            }

            @Override
            public void onMessage(BasePacket m) {
                if (m.getType() == 5) {
                    heartbeats.incrementAndGet();
                    pushDatagram(new GenericPacket((byte) 5).serialize().toBytes());
                }
            }

            @Override
            public void onReply(BasePacket r) {
            }
        };
        while (!datagrams.isClosed()) {
            try {
                packet.setLength(data.length);
                datagrams.receive(packet);
                decoder.feed(data, 0, packet.getLength());
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Sends a packet to the program over the session's TCP connection. */
    public void push(Encodable packet) {
        try {
            OutputStream out = client.getOutputStream();
            synchronized (this) {
                out.write(packet.serialize().toBytes());
            }
        } catch (IOException e) {
            // the program went away
        }
    }

    /** Sends bytes to the program's UDP port. */
    public void pushDatagram(byte[] data) {
        try {
            datagrams.send(new DatagramPacket(data, data.length, loopback, clientPort));
        } catch (IOException e) {
            // lost, as datagrams may be
        }
    }

    /** How many heartbeats the program has sent. */
    public int heartbeats() {
        return heartbeats.get();
    }

    /** The options the program sent after the hello (2: the newer protocol, 1: the older), or -1. */
    public int options() {
        return options;
    }

    @Override
    public void close() throws IOException {
        discovery.close();
        datagrams.close();
        server.close();
        if (client != null)
            client.close();
        // a socket's port is free once the thread that waited on it has left
        for (Thread thread : threads) {
            try {
                thread.join(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
