package blob.dc;

import blob.ag.StringTools;
import blob.packet.StatusPacket;

/** A command's path, "value/channel/bank/param", as the status packet that carries it. */
public final class Paths {
    private Paths() {
    }

    public static StatusPacket toPacket(String path) {
        int[] parts = StringTools.splitInts(path, '/');
        StatusPacket packet = new StatusPacket();
        packet.value = parts[0];
        packet.channel = (byte) (parts.length > 1 ? parts[1] : 0);
        packet.bank = (byte) (parts.length > 2 ? parts[2] : 0);
        packet.param = parts.length > 3 ? parts[3] : 0;
        return packet;
    }
}
