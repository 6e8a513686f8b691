package blob.stubs.rf;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * A STAND-IN FOR AN RF DEVICE (a wireless system), not a device: it lets the web API's RF search
 * (blob.webapi.RfSearch) run on this machine. On 127.0.0.1, UDP port 51330, it answers the probe "RF Find"
 * with the device info it holds, as JSON: {"uid", "name", "model", "channels"}. Its arguments give the info
 * (uid, name, model, channel count; default {@code 1 "RF Stand-in" stand-in 4}); a line {@code name TEXT}
 * on its stdin renames it. It prints each probe it answers. Point the program's search at it with
 * {@code -Dblob.broadcast.address=127.0.0.1}.
 */
public final class RfDeviceStandIn {
    private final int uid;
    private final String model;
    private final int channels;
    private volatile String name;

    RfDeviceStandIn(int uid, String name, String model, int channels) {
        this.uid = uid;
        this.name = name;
        this.model = model;
        this.channels = channels;
    }

    public static void main(String[] args) throws IOException {
        RfDeviceStandIn device = new RfDeviceStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 1,
                args.length > 1 ? args[1] : "RF Stand-in", args.length > 2 ? args[2] : "stand-in",
                args.length > 3 ? Integer.parseInt(args[3]) : 4);
        DatagramSocket socket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), 51330));
        Thread answers = new Thread(() -> device.answer(socket), "answers");
        answers.setDaemon(true);
        answers.start();
        System.out.println("RF device stand-in " + device.info() + " on 127.0.0.1:51330");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.startsWith("name "))
                device.name = line.substring(5).trim();
            System.out.println(device.info());
        }
        socket.close();
    }

    private void answer(DatagramSocket socket) {
        byte[] buffer = new byte[256];
        while (!socket.isClosed()) {
            try {
                DatagramPacket probe = new DatagramPacket(buffer, buffer.length);
                socket.receive(probe);
                if (!"RF Find".equals(new String(probe.getData(), 0, probe.getLength(), StandardCharsets.UTF_8)))
                    continue;
                byte[] info = info().getBytes(StandardCharsets.UTF_8);
                socket.send(new DatagramPacket(info, info.length, probe.getSocketAddress()));
                System.out.println("probe from " + probe.getSocketAddress());
            } catch (IOException e) {
                return;
            }
        }
    }

    private String info() {
        return "{\"uid\":" + uid + ",\"name\":\"" + name.replace("\\", "\\\\").replace("\"", "\\\"") + "\",\"model\":\""
                + model.replace("\"", "'") + "\",\"channels\":" + channels + "}";
    }
}
