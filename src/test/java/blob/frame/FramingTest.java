package blob.frame;

import blob.buffer.PacketBuffer;
import blob.codec.Codec;
import blob.packet.AckPacket;
import blob.packet.BasePacket;
import blob.packet.DataPacket;
import blob.packet.DevicePacket;
import blob.packet.StatusPacket;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

/** The wire rules: 0x7F frames with a 32-bit length, 0xF7 parameter messages, big-endian numbers. */
class FramingTest {
    private final List<Object> decoded = new ArrayList<>();
    private final FrameDecoder decoder = new FrameDecoder(new Codec());

    FramingTest() {
        decoder.listener = new FrameListener() {
            public void onStatus(StatusPacket p) { decoded.add(p); }
            public void onMessage(BasePacket m) { decoded.add(m); }
            public void onReply(BasePacket r) { }
        };
    }

    private static byte[] bytes(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++)
            out[i] = (byte) values[i];
        return out;
    }

    private static DataPacket data(int type, int... content) {
        DataPacket packet = new DataPacket((byte) type);
        packet.data = bytes(content);
        return packet;
    }

    @Test
    void framesAndParameterMessagesOnTheWire() {
        assertArrayEquals(bytes(0x7F, 40, 0, 0, 0, 3, 1, 2, 3), data(40, 1, 2, 3).serialize().toBytes());
        assertArrayEquals(bytes(0x7F, 17, 0, 0, 0, 0), new AckPacket().serialize().toBytes());
        StatusPacket fader = new StatusPacket(0xABCD);
        fader.channel = 5;
        fader.bank = 1;
        fader.param = 0x0102;
        assertArrayEquals(bytes(0xF7, 0x08, 0xAB, 0xCD, 5, 1, 1, 2), fader.serialize().toBytes());
        DevicePacket hello = new DevicePacket((byte) 2);
        hello.kind = 8;
        hello.major = 1;
        hello.minor = 4;
        hello.serialNumber = 0xBEEF;
        assertArrayEquals(bytes(0x7F, 2, 0, 0, 0, 12, 8, 1, 4, 0, 0xBE, 0xEF, 0, 0, 0, 4, 0, 0),
                hello.serialize().toBytes());
    }

    @Test
    void decodesAStreamInAnyChunks() throws Exception {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        stream.write(data(40, 1, 2, 3).serialize().toBytes());
        StatusPacket fader = new StatusPacket(0x1234);
        fader.param = 9;
        stream.write(fader.serialize().toBytes());
        stream.write(new AckPacket().serialize().toBytes());
        stream.write(data(41, new int[300]).serialize().toBytes());
        byte[] all = stream.toByteArray();

        for (int chunk : new int[] {all.length, 1, 7}) {
            decoded.clear();
            for (int off = 0; off < all.length; off += chunk)
                decoder.feed(all, off, Math.min(all.length, off + chunk));
            assertEquals(4, decoded.size(), "chunks of " + chunk);
            assertArrayEquals(bytes(1, 2, 3), assertInstanceOf(DataPacket.class, decoded.get(0)).data);
            StatusPacket p = assertInstanceOf(StatusPacket.class, decoded.get(1));
            assertEquals(0x1234, p.value);
            assertEquals(9, p.param);
            assertEquals(17, ((BasePacket) decoded.get(2)).getType());
            assertEquals(300, ((DataPacket) decoded.get(3)).data.length);
        }
    }

    @Test
    void aByteThatStartsNoFrameDropsTheRestOfItsChunk() {
        byte[] good = data(40, 7).serialize().toBytes();
        byte[] junk = new byte[good.length + 1];
        junk[0] = 0x12;
        System.arraycopy(good, 0, junk, 1, good.length);
        decoder.feed(junk, 0, junk.length);
        assertEquals(List.of(), decoded);
        decoder.feed(good, 0, good.length);
        assertEquals(1, decoded.size());
    }

    @Test
    void numbersAreBigEndianAndShortsUnsigned() {
        PacketBuffer buffer = new PacketBuffer(4);
        buffer.writeShort(0xFFFE);
        buffer.writeInt(0x80000001);
        assertArrayEquals(bytes(0xFF, 0xFE, 0x80, 0, 0, 1), buffer.toBytes());
        assertEquals(0xFFFE, buffer.readShort());
        buffer.setReadPosition(2);
        assertEquals(0x80000001, buffer.readInt());
        buffer.setReadPosition(2);
        assertEquals(0x80000001L, buffer.readLong());
    }

    @Test
    void fixedSizeStringsArePaddedAndCut() {
        PacketBuffer buffer = new PacketBuffer(0);
        buffer.writePadded("Kick".getBytes(), 8);
        buffer.writePadded("A long name".getBytes(), 4);
        buffer.writeBytes("Snare".getBytes(), 3);
        assertEquals(15, buffer.writePosition());
        assertEquals("Kick", buffer.readString(8, StandardCharsets.US_ASCII));
        assertEquals("A lo", buffer.readString(4, StandardCharsets.US_ASCII));
        assertEquals("Sna", buffer.readStringUpTo(15, StandardCharsets.US_ASCII));
        assertNull(buffer.readStringUpTo(15, StandardCharsets.US_ASCII));
        assertEquals(16, new PacketBuffer(16).toBytes().length);
    }

    @Test
    void readingPastWhatArrivedThrows() {
        PacketBuffer buffer = new PacketBuffer(8);
        buffer.writeByte((byte) 1);
        buffer.readByte();
        assertThrows(ArrayIndexOutOfBoundsException.class, buffer::readByte);
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> buffer.readBytes(4));
    }
}
