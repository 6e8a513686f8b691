package blob.service;

import blob.net.Channel;

/** Makes the TCP channels that sessions talk to consoles on. */
public final class ChannelFactory {
    /** A channel to port, connected as the policy says. */
    public static Channel create(int port, RetryPolicy policy) {
        return new Channel(port, policy);
    }
}
