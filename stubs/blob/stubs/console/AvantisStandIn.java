package blob.stubs.console;

import blob.aew.MixerType;
import blob.avantis.AvantisConfig;
import blob.avantisremote.AvantisProtocol;
import blob.console.ConsoleConfig;
import blob.data.DataContainer;
import blob.dlive.DLiveConfig;
import blob.endpoint.Endpoint;
import blob.environment.Environment;
import blob.groups.ChannelGroup;
import blob.message.Message;
import blob.message.StatusMessage;
import blob.remote.LevelConverter;
import blob.remote.SessionHandler;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A STAND-IN FOR AN AVANTIS OR dLive, not a console: it lets the program's Avantis and dLive drivers
 * run on this machine. On loopback (127.0.0.1), on the family's port (blob.aew.MixerType: Avantis
 * 51325, dLive 51328), it speaks the program's framing (blob.remote.SessionHandler) and handshake
 * (blob.avantisremote.AvantisProtocol): it answers the hello with firmware "1.0.0" and four endpoints
 * (1 "Metering Sources", 2 "Control", 3 "Meter Bank" (track), 4 "RTA" (port)), or, when it is told to
 * refuse, with a status message saying why, and closes. It holds one level (0 to 1) per channel of the
 * family's config (built with the program's own AvantisConfig / DLiveConfig; "ufx" gives the Avantis
 * 96 inputs) and, once code 256 on the control endpoint started the meters, sends every 50 ms the
 * codes a session subscribed to, in the layouts the program's meter handlers read
 * (blob.avantisdriver.MeteringHandler): 4097 the inputs' fader levels and pans, 4098 their input and
 * output meters, 4099 the buses', 8192 the meter bank, 4103 / 4115 the analyser; the other codes
 * (4104 the effects' pans among them) as a run of the levels. Unsubscribing ends a subscription; unsubscribing everything on the control
 * endpoint stops the meters. It prints what it is asked ("subscribe 1 4097..4097").
 * <p>
 * Start: {@code mvn -q test-compile exec:java -Dexec.classpathScope=test
 * -Dexec.mainClass=blob.stubs.console.AvantisStandIn -Dexec.args="Avantis"} ("dLive" for a dLive,
 * "Avantis ufx" for 96 inputs, "Avantis refuse" to refuse). A line {@code level C V} on its stdin sets
 * channel C's level to V. The tests use it as the console: setLevel(), requests(), subscribed().
 */
public final class AvantisStandIn implements AutoCloseable {
    public static final int METERING = 1, CONTROL = 2, BANK = 3, RTA = 4;
    static final long METER_PERIOD = 50;
    /** The meters of the bank it sends with code 8192. */
    static final int BANK_METERS = 32;

    private final ConsoleConfig config;
    private final ServerSocket server;
    private final String refusal;
    private final float[] levels;
    private final List<Peer> peers = new CopyOnWriteArrayList<>();
    /** What the sessions asked, in order: "subscribe E F..T", "unsubscribe E F..T", "start E". */
    private final List<String> requests = new CopyOnWriteArrayList<>();

    /** A connected session and its subscriptions: endpoint, from, to, keep sending (1) or once (0). */
    private final class Peer {
        final Socket socket;
        final List<int[]> subscriptions = new CopyOnWriteArrayList<>();
        volatile boolean started;

        Peer(Socket socket) {
            this.socket = socket;
        }

        synchronized void send(int endpoint, int code, byte[] payload) {
            try {
                OutputStream out = socket.getOutputStream();
                out.write(SessionHandler.encode(endpoint, new Message(code, payload)));
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            peers.remove(this);
            try {
                socket.close();
            } catch (IOException e) {
                // closed either way
            }
        }
    }

    /**
     * @param family "Avantis" or "dLive"
     * @param options the console's options (e.g. "ufx")
     * @param refusal why it refuses every session; null to accept them
     */
    public AvantisStandIn(String family, DataContainer options, String refusal) throws IOException {
        boolean dlive = "dLive".equals(family);
        Environment environment = new Environment(options);
        this.config = dlive ? new DLiveConfig(environment) : new AvantisConfig(environment);
        this.config.refreshLayout();
        this.refusal = refusal;
        this.levels = new float[config.getTotalChannels()];
        for (int i = 0; i < levels.length; i++)
            levels[i] = (i % 10 + 1) / 10f;
        int port = (dlive ? MixerType.DLIVE : MixerType.AVANTIS).getDefaultPort();
        this.server = new ServerSocket(port, 4, InetAddress.getLoopbackAddress());
        daemon(this::accept, "stand-in accept");
        daemon(this::meter, "stand-in meters");
    }

    private static void daemon(Runnable task, String name) {
        Thread thread = new Thread(task, name);
        thread.setDaemon(true);
        thread.start();
    }

    public void setLevel(int channel, float level) {
        levels[channel] = level;
    }

    public float level(int channel) {
        return levels[channel];
    }

    public List<String> requests() {
        return requests;
    }

    /** Whether any session holds a subscription that covers the code at the endpoint. */
    public boolean subscribed(int endpoint, int code) {
        for (Peer peer : peers)
            for (int[] s : peer.subscriptions)
                if (s[0] == endpoint && s[1] <= code && code <= s[2])
                    return true;
        return false;
    }

    public int sessions() {
        return peers.size();
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Peer peer = new Peer(server.accept());
                peers.add(peer);
                daemon(() -> read(peer), "stand-in session");
            } catch (IOException e) {
                return;
            }
        }
    }

    private void read(Peer peer) {
        SessionHandler codec = new SessionHandler();
        byte[] data = new byte[4096];
        try {
            InputStream in = peer.socket.getInputStream();
            int count;
            while ((count = in.read(data)) >= 0)
                codec.feed(data, count, (endpoint, message) -> receive(peer, endpoint, message));
        } catch (IOException e) {
            // the session went away
        }
        peer.close();
    }

    private void receive(Peer peer, int endpoint, Message message) {
        byte[] p = message.payload;
        if (message.code == AvantisProtocol.HELLO) {
            if (refusal != null) {
                byte[] text = refusal.getBytes(StandardCharsets.UTF_8);
                byte[] status = new byte[2 + text.length];
                status[1] = 1;
                System.arraycopy(text, 0, status, 2, text.length);
                peer.send(0, StatusMessage.CODE, status);
                peer.close();
                return;
            }
            peer.send(0, AvantisProtocol.HELLO, hello());
        } else if (message.code == AvantisProtocol.SUBSCRIBE) {
            int from = word(p, 0), to = word(p, 2);
            requests.add("subscribe " + endpoint + " " + from + ".." + to);
            System.out.println(requests.get(requests.size() - 1));
            peer.subscriptions.add(new int[] {endpoint, from, to, p[4] & AvantisProtocol.STREAM});
            if ((p[4] & AvantisProtocol.REPLY) != 0)
                peer.send(endpoint, StatusMessage.CODE, new byte[2]);
        } else if (message.code == AvantisProtocol.UNSUBSCRIBE) {
            int from = word(p, 0), to = word(p, 2);
            requests.add("unsubscribe " + endpoint + " " + from + ".." + to);
            System.out.println(requests.get(requests.size() - 1));
            peer.subscriptions.removeIf(s -> s[0] == endpoint && s[1] >= from && s[2] <= to);
            if (endpoint == CONTROL)
                peer.started = false;
        } else if (message.code == 256 && endpoint == CONTROL) {
            requests.add("start " + endpoint);
            System.out.println("start meters");
            peer.started = true;
        }
    }

    private static int word(byte[] p, int at) {
        return (p[at] & 0xFF) << 8 | p[at + 1] & 0xFF;
    }

    private static byte[] hello() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] version = "1.0.0".getBytes(StandardCharsets.UTF_8);
        out.write(version.length);
        out.writeBytes(version);
        Object[][] endpoints = {{METERING, Endpoint.PLAIN, "Metering Sources"}, {CONTROL, Endpoint.CONTROL, "Control"},
                {BANK, Endpoint.TRACK, "Meter Bank"}, {RTA, Endpoint.PORT, "RTA"}};
        out.write(endpoints.length);
        for (Object[] e : endpoints) {
            byte[] name = ((String) e[2]).getBytes(StandardCharsets.UTF_8);
            out.write((int) e[0] >> 8);
            out.write((int) e[0]);
            out.write((int) e[1]);
            out.write(name.length);
            out.writeBytes(name);
        }
        return out.toByteArray();
    }

    /** Every period, each started session gets the codes it subscribed to; a subscription not kept sending ends. */
    private void meter() {
        while (!server.isClosed()) {
            for (Peer peer : peers) {
                if (!peer.started)
                    continue;
                for (int[] s : peer.subscriptions) {
                    for (int code : codes(s[0]))
                        if (s[1] <= code && code <= s[2])
                            peer.send(s[0], code, payload(code));
                    if (s[3] == 0)
                        peer.subscriptions.remove(s);
                }
            }
            try {
                Thread.sleep(METER_PERIOD);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** The codes an endpoint sends. */
    private static int[] codes(int endpoint) {
        switch (endpoint) {
            case METERING:
                return new int[] {4097, 4098, 4099, 4100, 4101, 4102, 4103, 4104, 4105, 4115};
            case BANK:
                return new int[] {8192};
            case RTA:
                return new int[] {4103, 4115};
            default:
                return new int[0];
        }
    }

    /** The payload of a code, from the levels held. */
    byte[] payload(int code) {
        Words out = new Words();
        switch (code) {
            case 4097: // per input: -, fader level, -, -, pan
                for (int i = 0; i < config.inputs.count; i++)
                    out.skip(1).level(levels[i]).skip(2).level(0.5f);
                break;
            case 4098: // per input: input meter, output meter, their ratios (x256)
                for (int i = 0; i < config.inputs.count; i++)
                    out.level(levels[i]).level(levels[i] * 0.9f).word(0).word(0);
                break;
            case 4099:
                returns(out, config.auxMono);
                returns(out, config.auxStereo);
                sends(out, config.fxSendsMono);
                returns(out, config.groupsMono);
                sends(out, config.fxSendsStereo);
                returns(out, config.groupsStereo);
                returns(out, config.mainStereo);
                returns(out, config.mainMono);
                returns(out, config.mainExtra);
                out.skip(18 * config.pafl.count);
                returns(out, config.matrixMono);
                returns(out, config.matrixStereo);
                break;
            case 8192:
                for (int i = 0; i < BANK_METERS; i++)
                    out.level(levels[i % levels.length]);
                break;
            case 4103: // the Avantis' analyser: 63 words, then the bands (in the handler's dB scale: 27501 is 0 dB)
            case 4115: // the dLive's: 3 words, then the bands
                out.skip(code == 4103 ? 63 : 3);
                for (int i = 0; i < 61; i++)
                    out.word(Math.round(27501 * (1 + (levels[i % levels.length] - 1) * 60 / 120f)));
                break;
            default:
                for (int i = 0; i < 128; i++)
                    out.level(levels[i % levels.length]);
        }
        return out.toByteArray();
    }

    /** A bus's block per channel: -, level, 3 -, pan, -, meter, ratio; a stereo one's right side after it. */
    private void returns(Words out, ChannelGroup group) {
        for (int j = 0; j < group.count; j++) {
            float level = levels[group.startIndex + j];
            out.skip(1).level(level).skip(3).level(0.5f).skip(1).level(level).word(0);
            if (group.stereo)
                out.skip(1).level(level).skip(3).level(0.5f).skip(3);
        }
    }

    /** An effect send's block per channel: -, level, 7 -; a stereo one's right side after it. */
    private void sends(Words out, ChannelGroup group) {
        for (int j = 0; j < group.count; j++) {
            float level = levels[group.startIndex + j];
            if (group.type == ChannelGroup.PAFL)
                continue;
            out.skip(1).level(level).skip(7);
            if (group.stereo)
                out.skip(1).level(level).skip(7);
        }
    }

    /** 16-bit words, high byte first. */
    private static final class Words extends ByteArrayOutputStream {
        Words word(int w) {
            write(w >> 8);
            write(w);
            return this;
        }

        Words level(float level) {
            return word(LevelConverter.toWord(level));
        }

        Words skip(int words) {
            for (int i = 0; i < words; i++)
                word(0);
            return this;
        }
    }

    @Override
    public void close() throws IOException {
        server.close();
        for (Peer peer : peers)
            peer.close();
    }

    public static void main(String[] args) throws IOException {
        String family = args.length > 0 ? args[0] : "Avantis";
        DataContainer options = new DataContainer();
        String refusal = null;
        for (int i = 1; i < args.length; i++) {
            if (args[i].equals("refuse"))
                refusal = "The console is in use";
            else
                options.put(args[i], true);
        }
        AvantisStandIn standIn = new AvantisStandIn(family, options, refusal);
        System.out.println("A stand-in " + family + " (" + standIn.config.inputs.count + " inputs) on 127.0.0.1:"
                + standIn.server.getLocalPort());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            String[] parts = line.trim().split("\\s+");
            if (parts.length == 3 && parts[0].equals("level"))
                standIn.setLevel(Integer.parseInt(parts[1]), Float.parseFloat(parts[2]));
        }
    }
}
