package blob.net;

import java.net.Inet6Address;
import java.net.InetAddress;

/** Writes an address as the user types it: an IPv6 address in brackets. */
public final class HostFormatter {
    private HostFormatter() {
    }

    public static String format(InetAddress address) {
        if (address instanceof Inet6Address)
            return '[' + address.getHostAddress() + ']';
        return address.getHostAddress();
    }
}
