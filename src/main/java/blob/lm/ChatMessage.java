package blob.lm;

import blob.buffer.PacketBuffer;
import blob.message.Record;
import blob.packet.FramePacket;

import java.nio.charset.StandardCharsets;

/** A chat line that a console passes between its users: the rest of the sub-message, as text. */
public class ChatMessage extends Record {
    public String text = "";

    public ChatMessage(byte type, int subType) {
        super(type, subType);
    }

    @Override
    public void write(PacketBuffer buffer) {
        buffer.writeBytes(text.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public void read(FramePacket frame, PacketBuffer buffer) {
        text = buffer.readString(frame.length - 3, StandardCharsets.UTF_8);
    }

    @Override
    public int size() {
        return text.getBytes(StandardCharsets.UTF_8).length;
    }
}
