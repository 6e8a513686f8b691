package blob.tlv;

import blob.buffer.PacketBuffer;
import blob.data.DecodeException;
import blob.data.Node;
import blob.data.ValueList;
import blob.mapping.TagInfo;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

/** The ASN.1 codec: DER-style encoding of node trees, and decoding what the other side sends. */
class Asn1CodecTest {
    private final Asn1Codec codec = new Asn1Codec();

    private static Node leaf(int type, Object... values) {
        Node node = new Node(type);
        node.value = new ValueList();
        for (Object value : values)
            node.value.add(value);
        return node;
    }

    private static PacketBuffer bytes(int... values) {
        PacketBuffer buffer = new PacketBuffer(values.length);
        for (int value : values)
            buffer.writeByte((byte) value);
        return buffer;
    }

    private static byte[] array(int... values) {
        return bytes(values).toBytes();
    }

    @Test
    void encodesATreeAndDecodesItBack() throws Exception {
        Node root = new Node(16);
        root.children.add(leaf(2, 300L));
        root.children.add(leaf(12, "Wing"));
        root.children.add(leaf(1, true));
        root.children.add(new Node(5));
        root.children.add(leaf(4, (Object) new byte[] {1, 2}));
        root.children.add(leaf(13, 1L, 200L));
        Node tagged = leaf(4, (Object) new byte[] {9});
        tagged.tag = new TagInfo(2, 2);
        root.children.add(tagged);

        byte[] encoded = codec.encode(root);
        assertArrayEquals(array(0x30, 27, 0x02, 2, 0x01, 0x2C, 0x0C, 4, 'W', 'i', 'n', 'g', 0x01, 1, 0xFF, 0x05, 0,
                0x04, 2, 1, 2, 0x0D, 3, 0x01, 0x81, 0x48, 0x82, 1, 9), encoded);

        PacketBuffer in = new PacketBuffer(encoded.length);
        in.writeBytes(encoded);
        Node back = codec.toNode(codec.decode(in));
        assertEquals(16, back.type);
        List<Node> children = back.children;
        assertEquals(List.of(300L), children.get(0).value.values);
        assertEquals(List.of("Wing"), children.get(1).value.values);
        assertEquals(List.of(true), children.get(2).value.values);
        assertNull(children.get(3).value);
        assertArrayEquals(new byte[] {1, 2}, (byte[]) children.get(4).value.values.get(0));
        assertEquals(List.of(1L, 200L), children.get(5).value.values);
        assertEquals(4, children.get(6).type);
        assertEquals(2, children.get(6).tag.tagClass);
        assertEquals(2, children.get(6).tag.tag);
        assertArrayEquals(new byte[] {9}, (byte[]) children.get(6).value.values.get(0));
        assertArrayEquals(encoded, codec.encode(back));
    }

    @Test
    void lengthsAboveOneTwentySevenTakeTheLongForm() throws Exception {
        byte[] encoded = codec.encode(leaf(4, (Object) new byte[200]));
        assertArrayEquals(array(0x04, 0x81, 200), java.util.Arrays.copyOf(encoded, 3));
        assertEquals(203, encoded.length);
        encoded = codec.encode(leaf(4, (Object) new byte[300]));
        assertArrayEquals(array(0x04, 0x82, 0x01, 0x2C), java.util.Arrays.copyOf(encoded, 4));

        PacketBuffer in = new PacketBuffer(encoded.length);
        in.writeBytes(encoded);
        assertEquals(300, ((Asn1OctetString) codec.decode(in)).value.length);
    }

    @Test
    void tagNumbersFromThirtyOneAreBase128() throws Exception {
        Node node = leaf(4, (Object) new byte[] {5});
        node.tag = new TagInfo(2, 200);
        byte[] encoded = codec.encode(node);
        assertArrayEquals(array(0x9F, 0x81, 0x48, 1, 5), encoded);
        PacketBuffer in = new PacketBuffer(encoded.length);
        in.writeBytes(encoded);
        assertEquals(200, codec.decode(in).tag);
    }

    @Test
    void anIndefiniteLengthEndsAtTheEndOfContentsMarker() throws Exception {
        Asn1Sequence sequence = assertInstanceOf(Asn1Sequence.class,
                codec.decode(bytes(0x30, 0x80, 0x02, 1, 5, 0x00, 0x00)));
        assertEquals(1, sequence.children.size());
        assertEquals(5, ((Asn1Integer) sequence.children.get(0)).value.intValue());
    }

    @Test
    void base128NumbersAndTheirLimits() throws Exception {
        assertArrayEquals(array(0), Base128.encode(0));
        assertArrayEquals(array(0x7F), Base128.encode(127));
        assertArrayEquals(array(0x81, 0x00), Base128.encode(128));
        assertArrayEquals(array(0xFF, 0x7F), Base128.encode(16383));
        assertEquals(16383, Base128.read(bytes(0xFF, 0x7F), 2));
        assertThrows(DecodeException.class, () -> Base128.read(bytes(0x81, 0x81, 0x01), 2));
    }

    @Test
    void malformedInputIsRejected() {
        // the content is shorter than its length
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> codec.decode(bytes(0x04, 5, 1, 2)));
        // a universal type the codec doesn't know (a bit string), alone or in a sequence
        assertThrows(DecodeException.class, () -> codec.decode(bytes(0x03, 1, 0)));
        assertThrows(DecodeException.class, () -> codec.decode(bytes(0x30, 3, 0x03, 1, 0)));
        // a boolean that claims to be a string
        Node wrong = leaf(12, 5L);
        assertThrows(DecodeException.class, () -> codec.encode(wrong));
    }
}
