package blob.connect;

import java.net.InetAddress;

/** Where a session connects to. */
public final class ConnectArgs {
    public final InetAddress address;

    public ConnectArgs(InetAddress address) {
        this.address = address;
    }
}
