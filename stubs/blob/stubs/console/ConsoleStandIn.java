package blob.stubs.console;

import blob.codec.Codec;
import blob.codec.CodecV1;
import blob.codec.CodecV2;
import blob.frame.FrameDecoder;
import blob.frame.FrameListener;
import blob.message.BaseRecord;
import blob.message.LengthPrefixedRecord;
import blob.message.Record;
import blob.message.StringRecord;
import blob.message.SubMessage;
import blob.modern.CodecV3;
import blob.packet.BasePacket;
import blob.packet.CounterPacket;
import blob.packet.DataPacket;
import blob.packet.DevicePacket;
import blob.packet.Encodable;
import blob.packet.GenericPacket;
import blob.packet.ParamPacket;
import blob.packet.StatusPacket;
import blob.packet.ValuePacket;
import blob.protocol.LegacyCodecB;
import blob.protocol.PacketRegistry;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A STAND-IN FOR A CONSOLE, not a console: it lets the program's discovery and session run on this
 * machine without an Allen &amp; Heath SQ, Qu or CQ. It has no mixer behind it: it holds the values it
 * is given and reads them back, encoded and decoded with the program's own packets and codec. On
 * loopback (127.0.0.1) only, it answers
 * <ul>
 * <li>the find probes (blob.discovery: "SQ Find", "QU Find", "Qu-567 Find", "CQ Find", UDP 51320) with
 * a console's name;</li>
 * <li>a session's handshake (blob.session.Session, TCP 51326): the UDP port exchange (frame type 0),
 * the device hello (a DevicePacket, after frame type 1), the ready packet (after the program's
 * options), and the UDP heartbeat (frame type 5), answered in kind. From the hello on it speaks the
 * codec that Session.selectCodec picks for its device kind and firmware (SQ: CodecV1/CodecV2,
 * kinds 4-6 Qu/CQ: PacketRegistry/LegacyCodecB);</li>
 * <li>for SQ and Qu/CQ (device kinds below 8), the values a session sets: F7 status packets (key
 * "value/channel/bank", the packet's param), channel names (a sub-message with a StringRecord:
 * channel, index, text of up to 6 bytes) and colours (a sub-message with a LengthPrefixedRecord:
 * channel, index, length = the colour). It holds each, prints it ("set 23/4/0 = 1000",
 * "name 2/5 = Kick", "colour 2/5 = 3") and sends it to the other sessions. With its first heartbeat
 * after the ready packet (when the program listens) a session gets what it holds: a status packet per key, then the names (it starts with "Ch 1".."Ch 48"
 * on channel kind 2, the input channels) and the colours. Every 50 ms each session gets, on its UDP
 * port, meter frames 6, 7 and 9 (see meters()).</li>
 * <li>a recorder (blob.multitrack.ConsoleRecorder): it starts ready ("91/0/0" = 1) and stopped ("90/0/0" = 2),
 * and holds the transport state it is sent; once a second while it plays (3) or records (1) it advances the
 * position "92/0/0" (recording, the length "93/0/0" with it; playing, it stops at the length), stopped it is at 0
 * (see tick()).</li>
 * <li>for SQ and Qu/CQ, a session's subscriptions (frame type 20, blob.sync.Subscriptions): it prints
 * them ("subscribe 4096", "unsubscribe 4096"); the values they stand for are the status packets above.</li>
 * </ul>
 * For kinds 8 and up (the newer consoles, CodecV3) it answers the handshake and heartbeat only.
 * Names and colours are the records blob.sq.CommandRouter makes by the ids 0 and 2.
 * <p>
 * Start: {@code mvn -q test-compile exec:java -Dexec.classpathScope=test
 * -Dexec.mainClass=blob.stubs.console.ConsoleStandIn -Dexec.args="KIND MAJOR MINOR PATCH"} (default
 * "2 1 6 0", an SQ of firmware 1.6.0; "5 1 2 0" a Qu); the program finds it when its discovery is
 * pointed at this machine ({@code -Dblob.broadcast.address=127.0.0.1}). Lines on its stdin change what
 * it holds and send the change to every session: {@code set V/C/B P}, {@code name C/I TEXT},
 * {@code colour C/I N}, {@code rta DB1 DB2 ...} (the RTA's band levels in dB, sent in meter frame 7). The tests use
 * it as the console: push() and pushDatagram() send a frame, setValue(), setName(), setColour() and setRta() change what it holds, value(), name() and colour() read it.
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
    /** The input channels: named "Ch 1".."Ch 48" on channel kind 2 (blob.sq.PathSource.chNameKey), indices 0..47. */
    static final int INPUT_KIND = 2, INPUTS = 48;
    /** The records of a name and a colour, by the ids blob.sq.CommandRouter creates them with. */
    static final int NAME_RECORD = 0, COLOUR_RECORD = 2;
    /**
     * The value ids that the meter frames read per input channel c (keys "id/c/0"). The program names
     * no fader, pan or mute id: these are the stand-in's own.
     */
    static final int LEVEL = 1, PAN = 2, MUTE = 3;
    static final long METER_PERIOD = 50;
    /**
     * The RTA's 31 bands in frame 7 (after the mixes, main and matrices): the band of each 4-byte slot
     * in the order blob.sq.ChannelStateWriter reads them into the analyser's curve, -1 for a slot it skips.
     */
    static final int[] RTA_SLOTS = {0, 1, 8, 9, 10, 11, 12, 13, -1, -1, -1, 2, 3, 14, 15, 16, 17, 18, 19, -1, -1, -1,
            4, 5, 20, 21, 22, 23, 24, 25, -1, -1, -1, 6, 7, 26, 27, 28, 29, 30};
    static final int RTA_BANDS = 31;
    /** The recorder's transport state, mode, position and length (keys "id/0/0"), as blob.multitrack.ConsoleRecorder has them. */
    static final int TRANSPORT = 90, MODE = 91, POSITION = 92, LENGTH = 93;

    private final InetAddress loopback = InetAddress.getLoopbackAddress();
    private final DevicePacket hello;
    /** Frames before the hello is answered: the program decodes them with its first codec. */
    private final Codec common = new Codec();
    /** The codec the program picks from the hello. */
    private final Codec codec;
    /** SQ or Qu/CQ: it holds values and sends them. */
    private final boolean mixer;
    private final DatagramSocket discovery;
    private final DatagramSocket datagrams;
    private final ServerSocket server;
    private final AtomicInteger heartbeats = new AtomicInteger();
    private volatile int options = -1;

    /** What it holds, by key; changes to them and what they send are made under state. */
    private final Object state = new Object();
    private final Map<String, Integer> values = new LinkedHashMap<>();
    private final Map<String, String> names = new LinkedHashMap<>();
    private final Map<String, Integer> colours = new LinkedHashMap<>();
    /** The spectrum its RTA reports, a level in dB per band (low to high); silent (-150) at first. */
    private final float[] rta = new float[RTA_BANDS];

    /** A connected session. */
    private static final class Peer {
        final Socket socket;
        final FrameDecoder decoder;
        /** The program's UDP port, 0 until it tells it. */
        volatile int udpPort;
        /** The handshake is done: it gets changes and meters. */
        volatile boolean ready;
        /** Its state is to be sent on its next heartbeat. */
        volatile boolean stateDue;

        Peer(Socket socket, Codec codec) {
            this.socket = socket;
            this.decoder = new FrameDecoder(codec);
        }
    }

    private final List<Peer> peers = new CopyOnWriteArrayList<>();

    /** A console of device kind and firmware version major.minor.patch, as its hello says. */
    public ConsoleStandIn(int kind, int major, int minor, int patch) throws IOException {
        hello = new DevicePacket(common.helloCode);
        hello.kind = (byte) kind;
        hello.major = (byte) major;
        hello.minor = (byte) minor;
        hello.patch = (byte) patch;
        hello.serialNumber = 4242;
        codec = codecFor(hello);
        mixer = !(codec instanceof CodecV3);
        for (int i = 0; i < INPUTS; i++)
            names.put(place(INPUT_KIND, i), "Ch " + (i + 1));
        java.util.Arrays.fill(rta, -150f);
        values.put(key(MODE, 0, 0), 1);
        values.put(key(TRANSPORT, 0, 0), 2);
        discovery = new DatagramSocket(new InetSocketAddress(loopback, DISCOVERY_PORT));
        datagrams = new DatagramSocket(new InetSocketAddress(loopback, 0));
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(loopback, SESSION_PORT));
        thread("stand-in discovery", this::answerProbes);
        thread("stand-in heartbeat", this::answerHeartbeats);
        thread("stand-in session", this::acceptSessions);
        if (mixer)
            thread("stand-in meters", this::sendMeters);
        if (mixer)
            thread("stand-in recorder", this::runRecorder);
    }

    /** The codec blob.session.Session.selectCodec picks for this hello. */
    static Codec codecFor(DevicePacket hello) {
        if (hello.kind >= 8)
            return new CodecV3();
        if (hello.kind >= 4 && hello.kind <= 6)
            return hello.major == 1 && hello.minor < 2 ? new PacketRegistry() : new LegacyCodecB();
        if (hello.major > 0 && hello.minor >= 6)
            return new CodecV2();
        if (hello.major > 0 && hello.minor == 5)
            return new CodecV1();
        return new Codec();
    }

    public static void main(String[] args) throws Exception {
        int[] version = {2, 1, 6, 0};
        for (int i = 0; i < args.length && i < 4; i++)
            version[i] = Integer.parseInt(args[i]);
        try (ConsoleStandIn console = new ConsoleStandIn(version[0], version[1], version[2], version[3])) {
            System.out.println("Console stand-in on 127.0.0.1: discovery UDP " + DISCOVERY_PORT + ", session TCP "
                    + SESSION_PORT + ", heartbeat UDP " + console.datagrams.getLocalPort() + "; device kind "
                    + version[0] + ", firmware " + console.hello.versionString() + ", codec "
                    + console.codec.getClass().getSimpleName() + ". Lines: " + USAGE + ". Ctrl-C stops it.");
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            for (String line; (line = in.readLine()) != null; )
                console.command(line);
            Thread.currentThread().join();
        }
    }

    static final String USAGE = "set V/C/B P | name C/I TEXT | colour C/I N | rta DB1 DB2 ... (from band 1)";

    /** A line of stdin: set V/C/B P, name C/I TEXT or colour C/I N. */
    void command(String line) {
        String[] words = line.trim().split("\\s+", 3);
        try {
            switch (words[0]) {
                case "":
                    return;
                case "set":
                    setValue(words[1], Integer.parseInt(words[2].trim()));
                    return;
                case "name": {
                    int[] at = ints(words[1], 2);
                    setName(at[0], at[1], words.length > 2 ? words[2] : "");
                    return;
                }
                case "rta": {
                    String[] levels = line.trim().split("\\s+");
                    float[] bands = new float[levels.length - 1];
                    for (int i = 0; i < bands.length; i++)
                        bands[i] = Float.parseFloat(levels[i + 1]);
                    setRta(bands);
                    return;
                }
                case "colour": {
                    int[] at = ints(words[1], 2);
                    setColour(at[0], at[1], Integer.parseInt(words[2].trim()));
                    return;
                }
                default:
                    break;
            }
        } catch (RuntimeException e) {
            // not a command
        }
        System.out.println("? " + USAGE);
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

    // the sessions

    private void acceptSessions() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                thread("stand-in client", () -> serve(socket));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        Peer peer = new Peer(socket, common);
        peers.add(peer);
        peer.decoder.listener = new FrameListener() {
            @Override
            public void onStatus(StatusPacket p) {
                if (mixer)
                    setValue(peer, key(p.value, p.channel, p.bank), p.param);
            }

            @Override
            public void onMessage(BasePacket m) {
                answer(peer, m);
            }

            @Override
            public void onReply(BasePacket r) {
            }
        };
        byte[] data = new byte[4096];
        try {
            int count;
            while ((count = socket.getInputStream().read(data)) >= 0)
                peer.decoder.feed(data, 0, count);
        } catch (IOException e) {
            // the program went away
        }
        peers.remove(peer);
        try {
            socket.close();
        } catch (IOException e) {
            // closed either way
        }
    }

    private void answer(Peer peer, BasePacket message) {
        if (message instanceof CounterPacket) {
            // the program's UDP port; the answer is ours, and a first datagram shows the program where we are
            peer.udpPort = ((CounterPacket) message).port;
            CounterPacket own = new CounterPacket();
            own.port = datagrams.getLocalPort();
            send(peer, own.serialize().toBytes());
            datagram(peer.udpPort, own.serialize().toBytes());
        } else if (message.getType() == 1) {
            send(peer, hello.serialize().toBytes());
            peer.decoder.factory = codec;
        } else if (message instanceof ParamPacket) {
            options = ((ParamPacket) message).param;
            send(peer, new ValuePacket(codec.readyCode).serialize().toBytes());
            // its state follows the first heartbeat after the handshake, when the program listens
            peer.stateDue = mixer;
            peer.ready = true;
        } else if (message instanceof DataPacket && message.getType() == 20 && mixer) {
            // a subscription (blob.sync.Subscriptions): 1 or 0, the code, its arguments, 16 bits each
            ByteBuffer data = ByteBuffer.wrap(((DataPacket) message).data);
            StringBuilder line = new StringBuilder(data.getShort() == 1 ? "subscribe " : "unsubscribe ").append(data.getShort());
            while (data.remaining() >= 2)
                line.append(' ').append(data.getShort());
            System.out.println(line);
        } else if (message instanceof SubMessage && mixer) {
            Record record = ((SubMessage) message).payload;
            if (record instanceof StringRecord)
                setName(peer, place(record), ((StringRecord) record).text);
            else if (record instanceof LengthPrefixedRecord)
                setColour(peer, place(record), ((LengthPrefixedRecord) record).length);
        }
    }

    /** Sends a session all it holds: the values, the names and the colours. */
    private void sendState(Peer peer) {
        synchronized (state) {
            peer.stateDue = false;
            for (Map.Entry<String, Integer> value : values.entrySet())
                send(peer, status(value.getKey(), value.getValue()).serialize().toBytes());
            for (Map.Entry<String, String> name : names.entrySet())
                send(peer, name(name.getKey(), name.getValue()).serialize().toBytes());
            for (Map.Entry<String, Integer> colour : colours.entrySet())
                send(peer, colour(colour.getKey(), colour.getValue()).serialize().toBytes());
        }
    }

    // what it holds: each change is kept, printed and sent to every session but the one it came from

    /** Sets the value (a status packet's param) of key "value/channel/bank" and sends it. */
    public void setValue(String key, int param) {
        int[] k = ints(key, 3);
        setValue(null, key(k[0], k[1], k[2]), param);
    }

    /** Names channel/index (up to 6 bytes are kept, as the record carries) and sends it. */
    public void setName(int channel, int index, String name) {
        setName(null, place(channel, index), name);
    }

    /** Colours channel/index and sends it. */
    public void setColour(int channel, int index, int colour) {
        setColour(null, place(channel, index), colour);
    }

    /** Sets the RTA's levels (dB) from band 1 on; the bands beyond those given keep theirs. Meter frame 7 carries them. */
    public void setRta(float... levels) {
        synchronized (state) {
            System.arraycopy(levels, 0, rta, 0, Math.min(levels.length, RTA_BANDS));
            System.out.println("rta = " + java.util.Arrays.toString(rta));
        }
    }

    /** The value of key "value/channel/bank", or null. */
    public Integer value(String key) {
        int[] k = ints(key, 3);
        synchronized (state) {
            return values.get(key(k[0], k[1], k[2]));
        }
    }

    /** The name of channel/index, or null. */
    public String name(int channel, int index) {
        synchronized (state) {
            return names.get(place(channel, index));
        }
    }

    /** The colour of channel/index, or null. */
    public Integer colour(int channel, int index) {
        synchronized (state) {
            return colours.get(place(channel, index));
        }
    }

    private void setValue(Peer from, String key, int param) {
        synchronized (state) {
            values.put(key, param & 0xFFFF);
            changed(from, "set " + key + " = " + (param & 0xFFFF), status(key, param));
        }
    }

    private void setName(Peer from, String place, String name) {
        byte[] bytes = name.getBytes();
        String kept = new String(bytes, 0, Math.min(6, bytes.length)).trim();
        synchronized (state) {
            names.put(place, kept);
            changed(from, "name " + place + " = " + kept, name(place, kept));
        }
    }

    private void setColour(Peer from, String place, int colour) {
        synchronized (state) {
            colours.put(place, colour);
            changed(from, "colour " + place + " = " + colour, colour(place, colour));
        }
    }

    private void changed(Peer from, String line, Encodable packet) {
        System.out.println(line);
        byte[] bytes = packet.serialize().toBytes();
        for (Peer peer : peers)
            if (peer != from && peer.ready)
                send(peer, bytes);
    }

    // the packets, made from what it holds

    private static String key(int value, int channel, int bank) {
        return (value & 0xFFFF) + "/" + (channel & 0xFF) + "/" + (bank & 0xFF);
    }

    private static String place(int channel, int index) {
        return (channel & 0xFF) + "/" + (index & 0xFFFF);
    }

    /** A record's channel/index: BaseRecord's kind and id. */
    private static String place(Record record) {
        return place(((BaseRecord) record).channel, ((BaseRecord) record).index);
    }

    /** The count numbers of "a/b/c"; a status key may leave out its bank ("value/channel"), which is 0. */
    private static int[] ints(String text, int count) {
        String[] parts = text.trim().split("/");
        if (parts.length != count && !(count == 3 && parts.length == 2))
            throw new IllegalArgumentException("not " + count + " numbers: " + text);
        int[] numbers = new int[count];
        for (int i = 0; i < parts.length; i++)
            numbers[i] = Integer.parseInt(parts[i].trim());
        return numbers;
    }

    private static StatusPacket status(String key, int param) {
        int[] k = ints(key, 3);
        StatusPacket packet = new StatusPacket(k[0]);
        packet.channel = (byte) k[1];
        packet.bank = (byte) k[2];
        packet.param = param & 0xFFFF;
        return packet;
    }

    private SubMessage name(String place, String name) {
        StringRecord record = (StringRecord) codec.registry.findById(NAME_RECORD);
        record.text = name;
        return subMessage(record, place);
    }

    private SubMessage colour(String place, int colour) {
        LengthPrefixedRecord record = (LengthPrefixedRecord) codec.registry.findById(COLOUR_RECORD);
        record.length = colour;
        return subMessage(record, place);
    }

    private SubMessage subMessage(BaseRecord record, String place) {
        int[] at = ints(place, 2);
        record.channel = (byte) at[0];
        record.index = at[1];
        SubMessage message = new SubMessage(codec.subMessageCode, codec.registry);
        message.payload = record;
        return message;
    }

    // the recorder: once a second

    private void runRecorder() {
        while (!datagrams.isClosed()) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return;
            }
            tick();
        }
    }

    /** A second of the recorder: playing or recording, the position advances; stopped, it is at 0. */
    void tick() {
        synchronized (state) {
            int transport = values.getOrDefault(key(TRANSPORT, 0, 0), 0);
            int position = values.getOrDefault(key(POSITION, 0, 0), 0), length = values.getOrDefault(key(LENGTH, 0, 0), 0);
            if (transport == 2 && position != 0)
                setValue(null, key(POSITION, 0, 0), 0);
            else if (transport == 3 && position >= length)
                setValue(null, key(TRANSPORT, 0, 0), 2);
            else if (transport == 1 || transport == 3) {
                setValue(null, key(POSITION, 0, 0), position + 1);
                if (transport == 1 && position + 1 > length)
                    setValue(null, key(LENGTH, 0, 0), position + 1);
            }
        }
    }

    // meters: every 50 ms, to each ready session's UDP port

    private void sendMeters() {
        while (!datagrams.isClosed()) {
            try {
                Thread.sleep(METER_PERIOD);
            } catch (InterruptedException e) {
                return;
            }
            List<byte[]> frames = new ArrayList<>();
            for (int type : new int[] {6, 7, 9})
                frames.add(meters(type).serialize().toBytes());
            for (Peer peer : peers)
                if (peer.ready && peer.udpPort != 0)
                    for (byte[] frame : frames)
                        datagram(peer.udpPort, frame);
        }
    }

    /**
     * A meter frame in the layout that blob.sq.ChannelStateWriter reads (big-endian ints, FixedPoint):
     * 6, per input channel c (0..47), 36 bytes: the level (the value of key "LEVEL/c/0", 0 when not
     * held), 8 bytes, the pan ("PAN/c/0"), then the sides' levels and pans and the signal, 0 for a mono
     * channel; 7, the 12 mixes, main and 3 matrices (48 bytes each, all 0: the stand-in holds no mix), the
     * RTA's 31 bands as float bits in RTA_SLOTS order (160 bytes; see setRta), 126 bytes, then the FX returns, all 0; 9, the strips' flag bits, the inputs' after the 8 DCAs' and 3 spare bits,
     * set where "MUTE/c/0" is not 0, then the bytes the program skips.
     */
    DataPacket meters(int type) {
        ByteBuffer frame = ByteBuffer.allocate(type == 6 ? INPUTS * 36 : type == 7 ? 16 * 48 + 160 + 126 + 8 * 46 : 65);
        synchronized (state) {
            for (int slot = 0; type == 7 && slot < RTA_SLOTS.length; slot++)
                if (RTA_SLOTS[slot] >= 0)
                    frame.putInt(16 * 48 + 4 * slot, Float.floatToIntBits(rta[RTA_SLOTS[slot]]));
            for (int c = 0; c < INPUTS; c++) {
                if (type == 9) {
                    int bit = 11 + c;
                    if (values.getOrDefault(key(MUTE, c, 0), 0) != 0)
                        frame.put(bit >> 3, (byte) (frame.get(bit >> 3) | 0x80 >>> (bit & 7)));
                } else if (type == 6) {
                    frame.putInt(36 * c, values.getOrDefault(key(LEVEL, c, 0), 0));
                    frame.putInt(36 * c + 12, values.getOrDefault(key(PAN, c, 0), 0));
                }
            }
        }
        DataPacket packet = new DataPacket((byte) type);
        packet.data = frame.array();
        return packet;
    }

    // sending

    private static void send(Peer peer, byte[] bytes) {
        try {
            synchronized (peer) {
                peer.socket.getOutputStream().write(bytes);
            }
        } catch (IOException e) {
            // the program went away
        }
    }

    private void datagram(int port, byte[] data) {
        datagram(new InetSocketAddress(loopback, port), data);
    }

    private void datagram(SocketAddress to, byte[] data) {
        try {
            datagrams.send(new DatagramPacket(data, data.length, to));
        } catch (IOException e) {
            // lost, as datagrams may be
        }
    }

    private void answerHeartbeats() {
        byte[] data = new byte[1500];
        DatagramPacket packet = new DatagramPacket(data, data.length);
        FrameDecoder decoder = new FrameDecoder(common);
        decoder.listener = new FrameListener() {
            @Override
            public void onStatus(StatusPacket p) {
            }

            @Override
            public void onMessage(BasePacket m) {
                if (m.getType() == 5) {
                    heartbeats.incrementAndGet();
                    datagram(packet.getSocketAddress(), new GenericPacket((byte) 5).serialize().toBytes());
                    for (Peer peer : peers)
                        if (peer.stateDue && peer.udpPort == packet.getPort())
                            sendState(peer);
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

    /** Sends a packet to every session over its TCP connection. */
    public void push(Encodable packet) {
        byte[] bytes = packet.serialize().toBytes();
        for (Peer peer : peers)
            send(peer, bytes);
    }

    /** Sends bytes to every session's UDP port. */
    public void pushDatagram(byte[] data) {
        for (Peer peer : peers)
            if (peer.udpPort != 0)
                datagram(peer.udpPort, data);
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
        for (Peer peer : peers)
            peer.socket.close();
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
