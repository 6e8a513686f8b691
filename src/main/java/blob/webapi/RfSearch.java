package blob.webapi;

import blob.api.Router;
import blob.broadcast.Broadcaster;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The search for RF devices (wireless systems) and the devices added from it. While searching it sends the probe
 * {@value #PROBE} every second to UDP port {@value #PORT} of the broadcast address (the setting
 * {@link Broadcaster#ADDRESS_PROPERTY}, e.g. 127.0.0.1 for this machine); a device answers with its info as a JSON
 * object with at least a numeric "uid", kept by uid with the address it came from.
 */
final class RfSearch {
    static final String PROBE = "RF Find";
    static final int PORT = 51330;
    /** The kinds of device the search finds: one, the devices that answer the probe. */
    static final List<Map<String, Object>> CONNECTORS = List.of(Map.of("id", "udp", "name", "RF devices (UDP " + PORT + ")"));

    private final Map<Integer, Map<String, Object>> results = new LinkedHashMap<>();
    private final Map<Integer, Map<String, Object>> devices = new LinkedHashMap<>();
    private DatagramSocket socket;

    synchronized void start() throws IOException {
        stop();
        results.clear();
        DatagramSocket s = new DatagramSocket();
        s.setSoTimeout(1000);
        socket = s;
        InetAddress target = InetAddress.getByName(System.getProperty(Broadcaster.ADDRESS_PROPERTY, "255.255.255.255"));
        s.setBroadcast(true);
        Thread thread = new Thread(() -> run(s, target), "RF search");
        thread.setDaemon(true);
        thread.start();
    }

    synchronized void stop() {
        if (socket != null)
            socket.close();
        socket = null;
    }

    synchronized boolean searching() {
        return socket != null;
    }

    private void run(DatagramSocket s, InetAddress target) {
        byte[] probe = PROBE.getBytes(StandardCharsets.UTF_8);
        byte[] buffer = new byte[2048];
        long next = 0;
        while (!s.isClosed()) {
            try {
                if (System.currentTimeMillis() >= next) {
                    s.send(new DatagramPacket(probe, probe.length, target, PORT));
                    next = System.currentTimeMillis() + 1000;
                }
                DatagramPacket in = new DatagramPacket(buffer, buffer.length);
                s.receive(in);
                found(in);
            } catch (SocketTimeoutException e) {
                // the next probe
            } catch (IOException e) {
                return;
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void found(DatagramPacket in) {
        try {
            Map<String, Object> info = Router.JSON.readValue(new String(in.getData(), 0, in.getLength(), StandardCharsets.UTF_8), Map.class);
            if (!(info.get("uid") instanceof Number uid))
                return;
            info.put("address", in.getAddress().getHostAddress());
            synchronized (this) {
                results.put(uid.intValue(), info);
                devices.computeIfPresent(uid.intValue(), (k, v) -> info);
            }
        } catch (IOException | ClassCastException e) {
            // not a device's answer
        }
    }

    synchronized List<Map<String, Object>> results() {
        return new ArrayList<>(results.values());
    }

    synchronized List<Map<String, Object>> devices() {
        return new ArrayList<>(devices.values());
    }

    /** Adds the found device with that uid; false where the search has not found it. */
    synchronized boolean add(int uid) {
        Map<String, Object> info = results.get(uid);
        if (info == null)
            return false;
        devices.put(uid, info);
        return true;
    }

    synchronized boolean remove(int uid) {
        return devices.remove(uid) != null;
    }
}
