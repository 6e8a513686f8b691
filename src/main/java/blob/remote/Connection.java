package blob.remote;

import blob.protocol.Message;

/** A remote client that is connected to the program; the network part makes them. */
public interface Connection {
    void send(Message message);
}
