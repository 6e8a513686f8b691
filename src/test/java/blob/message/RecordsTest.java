package blob.message;

import blob.codec.Codec;
import blob.frame.FrameDecoder;
import blob.frame.FrameListener;
import blob.packet.BasePacket;
import blob.packet.StatusPacket;
import blob.protocol.LegacyCodecB;
import blob.protocol.PacketRegistry;
import blob.protocol.PowerRate;
import blob.protocol.TrackList;
import blob.track.TrackEntry;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The records travel in sub-messages: what one side writes, the other reads back through the codec. */
class RecordsTest {
    /** The messages the codec decodes from the wire bytes of a sub-message carrying the record. */
    private static List<BasePacket> sendAndDecode(Codec codec, Record record) {
        SubMessage message = new SubMessage(codec.subMessageCode, codec.registry);
        message.payload = record;
        byte[] wire = message.serialize().toBytes();
        List<BasePacket> decoded = new ArrayList<>();
        FrameDecoder decoder = new FrameDecoder(codec);
        decoder.listener = new FrameListener() {
            public void onStatus(StatusPacket p) { }
            public void onMessage(BasePacket m) { decoded.add(m); }
            public void onReply(BasePacket r) { }
        };
        decoder.feed(wire, 0, wire.length);
        return decoded;
    }

    /** The record as the other side decodes it from the wire, or null when nothing was decoded. */
    @SuppressWarnings("unchecked")
    private static <R extends Record> R roundTrip(Codec codec, int id, java.util.function.Consumer<R> fill) {
        R record = (R) codec.registry.findById(id);
        fill.accept(record);
        List<BasePacket> decoded = sendAndDecode(codec, record);
        if (decoded.isEmpty())
            return null;
        SubMessage got = assertInstanceOf(SubMessage.class, decoded.get(0));
        assertEquals(record.getClass(), got.payload.getClass());
        assertEquals(id, got.payload.messageId);
        return (R) got.payload;
    }

    @Test
    void sceneRecordsRoundTrip() {
        Codec codec = new PacketRegistry();
        NameRecord name = roundTrip(codec, 13, (NameRecord r) -> {
            r.name = "Intro";
            r.sceneId = 300;
            r.flagA = 1;
        });
        assertEquals("Intro", name.name);
        assertEquals(300, name.sceneId);
        assertEquals(1, name.flagA);

        SceneIndicesRecord indices = roundTrip(codec, 12, (SceneIndicesRecord r) -> {
            r.sceneIndex = 65535;
            r.layerIndex = 4;
        });
        assertEquals(65535, indices.sceneIndex);
        assertEquals(4, indices.layerIndex);

        SceneItemReplyRecord items = roundTrip(codec, 10, (SceneItemReplyRecord r) -> {
            r.names.add("Lead");
            r.names.add(null);
            r.names.add("A name longer than sixteen");
        });
        assertEquals(Arrays.asList("Lead", null, "A name longer th"), items.names);
    }

    @Test
    void aLongNameIsCutToItsFieldAndTheFrameKeepsItsLength() {
        Codec codec = new PacketRegistry();
        NameRecord scene = (NameRecord) codec.registry.findById(13);
        OffsetNameRecord offset = new OffsetNameRecord((byte) 1, 530);
        for (NameRecord record : List.of(scene, offset)) {
            record.name = "A scene name of twenty";
            SubMessage message = new SubMessage(codec.subMessageCode, codec.registry);
            message.payload = record;
            assertEquals(6 + message.getLength(), message.serialize().toBytes().length);
        }
        NameRecord name = roundTrip(codec, 13, (NameRecord r) -> r.name = "A scene name of twenty");
        assertEquals("A scene name of", name.name);
    }

    @Test
    void valueRecordsRoundTrip() {
        Codec codec = new PacketRegistry();
        StringRecord text = roundTrip(codec, 1, (StringRecord r) -> {
            r.channel = 3;
            r.index = 513;
            r.text = "Vocals1";
        });
        assertEquals(3, text.channel);
        assertEquals(513, text.index);
        assertEquals("Vocals", text.text);

        TimedRecord timed = roundTrip(codec, 2, (TimedRecord r) -> r.length = 0x123456);
        assertEquals(0x123456, timed.length);

        PowerRate power = roundTrip(codec, 105, (PowerRate r) -> {
            r.power = 2;
            r.rate = -1;
        });
        assertEquals(2, power.power);
        assertEquals(-1, power.rate);

        TrackList tracks = roundTrip(codec, 111, (TrackList r) -> {
            r.list.add(new TrackEntry(0, "Song one"));
            r.list.add(new TrackEntry(1, "Song two"));
        });
        assertEquals(List.of("Song one", "Song two"), tracks.list.stream().map(TrackEntry::getName).toList());
    }

    @Test
    void libraryListsFollowTheCodecsEntrySize() {
        ItemListRecord list = roundTrip(new LegacyCodecB(), 18, (ItemListRecord r) -> {
            r.entries.add(new ItemListRecord.ItemEntry(true, (byte) 2, (byte) 1, "Warm"));
            r.entries.add(new ItemListRecord.ItemEntry(true, (byte) 5, (byte) 0, "Bright"));
        });
        assertEquals("Warm", list.entries.get(0).name);
        assertEquals(5, list.entries.get(1).kind);
        assertEquals("Bright", list.entries.get(1).name);
        // 72 entries of 20 bytes fill the record, the last one up to the frame's end
        assertEquals(72, list.entries.size());
        // the rest of the fixed-size record holds empty entries
        assertTrue(list.entries.stream().skip(2).allMatch(e -> !e.enabled && e.name.isEmpty()));
    }

    @Test
    void anUnknownSubMessageIsNotDelivered() {
        Codec codec = new PacketRegistry();
        Codec other = new Codec();
        other.registry.register(1, 99, 99, StringRecord::new);
        StringRecord stray = (StringRecord) other.registry.findById(1);
        stray.text = "x";
        assertTrue(sendAndDecode(codec, stray).isEmpty());
    }
}
