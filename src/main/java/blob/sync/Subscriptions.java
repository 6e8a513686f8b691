package blob.sync;

import blob.app.AppContext;
import blob.packet.DataPacket;

import java.nio.ByteBuffer;

/**
 * The updates that the program asks the console for while a page shows them, by code and its
 * arguments: each subscribe or unsubscribe goes out as a frame of type {@link #FRAME} (16 bits each:
 * 1 to subscribe or 0 to unsubscribe, the code, the arguments). Offline nothing is sent.
 */
public final class Subscriptions {
    public static final byte FRAME = 20;
    private final AppContext<?> context;

    public Subscriptions(AppContext<?> context) {
        this.context = context;
    }

    public void subscribe(int code, int[] args) {
        send(1, code, args);
    }

    public void unsubscribe(int code, int[] args) {
        send(0, code, args);
    }

    private void send(int on, int code, int[] args) {
        if (context.connection == null)
            return;
        ByteBuffer data = ByteBuffer.allocate(4 + args.length * 2);
        data.putShort((short) on).putShort((short) code);
        for (int arg : args)
            data.putShort((short) arg);
        DataPacket packet = new DataPacket(FRAME);
        packet.data = data.array();
        context.connection.sendBytes(packet.serialize().toBytes());
    }
}
