package blob.net;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The machine's network interfaces. */
public final class NetworkUtils {
    private NetworkUtils() {
    }

    /** The interfaces that are up; with loopback also the loopback ones. */
    public static List<NetworkInterface> listInterfaces(boolean loopback) {
        List<NetworkInterface> result = new ArrayList<>();
        try {
            for (NetworkInterface nic : Collections.list(NetworkInterface.getNetworkInterfaces()))
                if (nic.isUp() && (loopback || !nic.isLoopback()))
                    result.add(nic);
        } catch (SocketException e) {
            throw new IllegalStateException("The network interfaces can't be listed", e);
        }
        return result;
    }

    /** The interface's IPv4 and IPv6 addresses, as text. */
    public static List<String> addresses(NetworkInterface nic) {
        List<String> result = new ArrayList<>();
        for (InetAddress address : Collections.list(nic.getInetAddresses()))
            result.add(address.getHostAddress());
        return result;
    }
}
