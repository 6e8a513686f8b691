package blob.netinfo;

import blob.cf.Config;
import blob.net.NetworkUtils;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/** The network interfaces as the web API lists them, and the one set as primary (null: automatic). */
public final class NetworkInterfaceList {
    public final List<Entry> interfaces = new ArrayList<>();
    public final String primaryInterface;

    public NetworkInterfaceList(List<NetworkInterface> nics, Config settings) {
        primaryInterface = settings.primaryInterface;
        for (NetworkInterface nic : nics) {
            Entry entry = new Entry();
            entry.name = nic.getName();
            entry.displayName = nic.getDisplayName();
            entry.addresses = NetworkUtils.addresses(nic);
            try {
                entry.up = nic.isUp();
            } catch (SocketException ignored) {
            }
            entry.primary = Objects.equals(entry.name, primaryInterface);
            interfaces.add(entry);
        }
    }

    public static final class Entry {
        public String name;
        public String displayName;
        public List<String> addresses;
        public boolean up;
        public boolean primary;
    }
}
