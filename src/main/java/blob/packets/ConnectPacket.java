package blob.packets;

/** A client asks for a connection to address and port: mode 0 TCP, 1 UDP. */
public final class ConnectPacket extends Packet {
    public int mode;
    public byte[] address;
    public int port;

    public ConnectPacket(PacketHeader header) {
        super(header, 11);
    }
}
