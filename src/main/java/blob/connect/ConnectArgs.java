package blob.connect;

import java.net.InetAddress;

/** Where a session connects to, and the state it starts in. */
public final class ConnectArgs {
    public final InetAddress address;
    public int state = 1;

    public ConnectArgs(InetAddress address) {
        this.address = address;
    }
}
