/*
 * Holds a list of named items, written as a 4-byte zero prefix followed by 20-byte entries and
 * read back by stepping through fixed-size entries until the frame length is reached.
 */
package blob.message;

import blob.buffer.PacketBuffer;
import blob.packet.FramePacket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class ItemListRecord extends Record {
    public final List<ItemEntry> entries = new ArrayList<>();
    protected final int entrySize;

    public static final class ItemEntry {
        public boolean enabled;
        public byte kind;
        public String name;
        public byte subKind;

        public ItemEntry(boolean enabled, byte kind, byte subKind, String name) {
            this.enabled = enabled;
            this.kind = kind;
            this.subKind = subKind;
            this.name = name;
        }
    }

    public ItemListRecord(byte type, int subType, int entrySize) {
        super(type, subType);
        this.entrySize = entrySize;
    }

    @Override
    public final void write(PacketBuffer buffer) {
        buffer.writeZeros(4);
        for (ItemEntry entry : this.entries) {
            // The first entry byte is always written as 7, whatever enabled holds.
            buffer.writeByte((byte) 7);
            buffer.writeByte(entry.kind);
            buffer.writeByte(entry.subKind);
            // Each written entry is 1+1+1+17 = 20 bytes.
            buffer.writePadded(entry.name.getBytes(), 17);
        }
    }

    @Override
    public final void read(FramePacket frame, PacketBuffer buffer) {
        buffer.skip(4);
        int start = buffer.readPosition();
        int count = 0;
        // Positions are compared with frame.length; e.g. start 7, entrySize 20 and length 67 read
        // entries at 7, 27 and 47, then stop.
        while (buffer.readPosition() + this.entrySize <= frame.length) {
            boolean enabled = buffer.readByte() != 0;
            byte kind = buffer.readByte();
            byte subKind = buffer.readByte();
            String name = buffer.readString(16, StandardCharsets.US_ASCII);
            buffer.skip(1);
            // Entries are appended to the existing list, so reading twice keeps both sets.
            this.entries.add(new ItemEntry(enabled, kind, subKind, name));
            count++;
            // Stepping from start by entrySize skips any bytes past the 20 read, so an entrySize
            // above 20 leaves trailing bytes unread.
            buffer.setReadPosition(start + (this.entrySize * count));
        }
    }

    @Override
    public final int size() {
        return 1444;
    }

    @Override
    public final String toString() {
        StringBuilder sb;
        sb = new StringBuilder();
        sb.append("Lib items: ");
        sb.append(this.entries.size());
        return sb.toString();
    }
}
