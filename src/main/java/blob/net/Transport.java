package blob.net;

/** Sends whole messages to the other side. */
public interface Transport {
    void send(byte[] data);

    /**
     * How a driver's connection is made: the TCP port (0: the one its protocol names), how long each
     * attempt waits in milliseconds, and how many attempts are made.
     */
    final class Settings {
        public int port;
        public int timeout = 3000;
        public long attempts = 1;
    }
}
