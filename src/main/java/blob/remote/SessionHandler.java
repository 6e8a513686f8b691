package blob.remote;

import blob.message.Message;
import blob.message.StatusMessage;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/**
 * The framing of the Avantis / dLive messages on the TCP stream, both ways: each frame is the
 * endpoint's id (16 bits), the message's code (16 bits), the payload's length (32 bits), all high
 * byte first, then the payload. Frames split or joined by the stream are put back together.
 */
public class SessionHandler {
    /** The bytes of a frame before its payload. */
    public static final int HEADER = 8;
    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();

    public static byte[] encode(int endpoint, Message message) {
        byte[] payload = message.payload == null ? new byte[0] : message.payload;
        byte[] frame = new byte[HEADER + payload.length];
        frame[0] = (byte) (endpoint >> 8);
        frame[1] = (byte) endpoint;
        frame[2] = (byte) (message.code >> 8);
        frame[3] = (byte) message.code;
        for (int i = 0; i < 4; i++)
            frame[4 + i] = (byte) (payload.length >> (24 - 8 * i));
        System.arraycopy(payload, 0, frame, HEADER, payload.length);
        return frame;
    }

    /** Takes bytes of the stream on, and hands each whole frame to the receiver. */
    public synchronized void feed(byte[] data, int length, Receiver receiver) {
        pending.write(data, 0, length);
        byte[] bytes = pending.toByteArray();
        int at = 0;
        while (bytes.length - at >= HEADER) {
            int size = (bytes[at + 4] & 0xFF) << 24 | (bytes[at + 5] & 0xFF) << 16 | (bytes[at + 6] & 0xFF) << 8 | bytes[at + 7] & 0xFF;
            if (size < 0 || bytes.length - at - HEADER < size)
                break;
            int endpoint = (bytes[at] & 0xFF) << 8 | bytes[at + 1] & 0xFF;
            int code = (bytes[at + 2] & 0xFF) << 8 | bytes[at + 3] & 0xFF;
            byte[] payload = Arrays.copyOfRange(bytes, at + HEADER, at + HEADER + size);
            at += HEADER + size;
            receiver.onFrame(endpoint, code == StatusMessage.CODE ? new StatusMessage(payload) : new Message(code, payload));
        }
        pending.reset();
        pending.write(bytes, at, bytes.length - at);
    }

    public interface Receiver {
        void onFrame(int endpoint, Message message);
    }
}
