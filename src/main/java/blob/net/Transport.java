package blob.net;

/** Sends whole messages to the other side. */
public interface Transport {
    void send(byte[] data);
}
