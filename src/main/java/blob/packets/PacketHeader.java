package blob.packets;

/** What kind a packet of the connection server is: 10 control, 11 connect, 12 data. */
public final class PacketHeader {
    public int type;
}
