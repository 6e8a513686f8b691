package blob.session;

import blob.packets.Packet;

/** A remote client's session with the program: the packets for the client leave through process(). */
public abstract class ClientSession {
    /** Sends a packet to the client. */
    public abstract void process(Packet packet);
}
