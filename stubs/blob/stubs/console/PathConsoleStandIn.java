package blob.stubs.console;

import blob.aew.MixerType;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A STAND-IN FOR A GLD OR A WING, not a console: it lets the program's GLD and Wing drivers run on
 * this machine. Both drivers speak the plainest format: UTF-8 text lines over TCP, {@code path value}
 * both ways (the value as its text, up to the line's end). On loopback (127.0.0.1), on the family's
 * port (blob.aew.MixerType: GLD 51321, Wing 2222), it greets each session with
 * {@code hello FAMILY VARIANT FIRMWARE}, then sends it every value it holds, one line each. It holds
 * each value a session sends, prints it ({@code set path = value}) and sends it to the other sessions.
 * It has no mixer behind it: it holds nothing it was not sent.
 * <p>
 * Start: {@code mvn -q test-compile exec:java -Dexec.classpathScope=test
 * -Dexec.mainClass=blob.stubs.console.PathConsoleStandIn -Dexec.args="GLD"} (or {@code "Wing"},
 * {@code "Wing Compact 2.1.0"}: the family, the variant and the firmware it reports). A line
 * {@code set PATH VALUE} on its stdin sets what it holds and sends the change to every session
 * (e.g. {@code set fx.1.mdl PLATE}). The tests use it as the console: set(), value(), sessions().
 */
public final class PathConsoleStandIn implements AutoCloseable {
    /** The firmware each family reports unless it is told another. */
    static final String GLD_FIRMWARE = "1.6", WING_FIRMWARE = "3.0.5";

    private final MixerType family;
    private final String variant;
    private final String firmware;
    private final ServerSocket server;
    private final List<Socket> peers = new CopyOnWriteArrayList<>();
    private final List<Thread> threads = new CopyOnWriteArrayList<>();
    /** What it holds, by path, in the order first set; changes and what they send are made under it. */
    private final Map<String, String> values = new LinkedHashMap<>();

    /** A console of family GLD or WING, with its variant and firmware (null for the family's default). */
    public PathConsoleStandIn(MixerType family, String variant, String firmware) throws IOException {
        if (family != MixerType.GLD && family != MixerType.WING)
            throw new IllegalArgumentException("not GLD or Wing: " + family);
        this.family = family;
        this.variant = variant != null ? variant : family == MixerType.GLD ? "GLD" : "Wing";
        this.firmware = firmware != null ? firmware : family == MixerType.GLD ? GLD_FIRMWARE : WING_FIRMWARE;
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), family.getDefaultPort()));
        thread("stand-in session", this::acceptSessions);
    }

    public static void main(String[] args) throws Exception {
        MixerType family = args.length > 0 && args[0].equalsIgnoreCase("Wing") ? MixerType.WING : MixerType.GLD;
        if (args.length > 0 && family == MixerType.GLD && !args[0].equalsIgnoreCase("GLD"))
            throw new IllegalArgumentException("usage: GLD | Wing [variant] [firmware]");
        try (PathConsoleStandIn console = new PathConsoleStandIn(family,
                args.length > 1 ? args[1] : null, args.length > 2 ? args[2] : null)) {
            System.out.println("GLD / Wing stand-in on 127.0.0.1: TCP " + family.getDefaultPort() + "; "
                    + console.hello() + ". Lines: set PATH VALUE. Ctrl-C stops it.");
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            for (String line; (line = in.readLine()) != null; )
                console.command(line);
            Thread.currentThread().join();
        }
    }

    /** A line of stdin: set PATH VALUE. */
    void command(String line) {
        String[] words = line.trim().split("\\s+", 3);
        if (words[0].isEmpty())
            return;
        if (words[0].equals("set") && words.length > 1)
            set(words[1], words.length > 2 ? words[2] : "");
        else
            System.out.println("? set PATH VALUE");
    }

    /** The handshake line it sends first: hello FAMILY VARIANT FIRMWARE. */
    public String hello() {
        return "hello " + (family == MixerType.GLD ? "GLD" : "Wing") + " " + variant + " " + firmware;
    }

    /** Sets the value of path and sends it to every session. */
    public void set(String path, String value) {
        changed(null, path, value);
    }

    /** The value of path, or null. */
    public String value(String path) {
        synchronized (values) {
            return values.get(path);
        }
    }

    /** How many sessions are connected. */
    public int sessions() {
        return peers.size();
    }

    private void changed(Socket from, String path, String value) {
        synchronized (values) {
            values.put(path, value);
            System.out.println("set " + path + " = " + value);
            for (Socket peer : peers)
                if (peer != from)
                    send(peer, path + " " + value);
        }
    }

    private void thread(String name, Runnable work) {
        Thread thread = new Thread(work, name);
        thread.setDaemon(true);
        threads.add(thread);
        thread.start();
    }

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
        synchronized (values) {
            send(socket, hello());
            for (Map.Entry<String, String> value : values.entrySet())
                send(socket, value.getKey() + " " + value.getValue());
            peers.add(socket);
        }
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            for (String line; (line = in.readLine()) != null; ) {
                if (line.isBlank())
                    continue;
                int space = line.indexOf(' ');
                changed(socket, space < 0 ? line : line.substring(0, space), space < 0 ? "" : line.substring(space + 1));
            }
        } catch (IOException e) {
            // the program went away
        }
        peers.remove(socket);
        try {
            socket.close();
        } catch (IOException e) {
            // closed either way
        }
    }

    private static void send(Socket peer, String line) {
        try {
            synchronized (peer) {
                OutputStream out = peer.getOutputStream();
                out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
            }
        } catch (IOException e) {
            // the program went away
        }
    }

    @Override
    public void close() throws IOException {
        server.close();
        for (Socket peer : peers)
            peer.close();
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
