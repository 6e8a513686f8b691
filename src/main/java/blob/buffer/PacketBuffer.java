package blob.buffer;

import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * Bytes of the consoles' protocols, big-endian: written at the write position, read from the read
 * position. Writing past the end grows it; reading past what was written throws
 * ArrayIndexOutOfBoundsException.
 */
public final class PacketBuffer {
    private byte[] data;
    private int readPosition;
    private int writePosition;

    public PacketBuffer(int capacity) {
        this.data = new byte[capacity];
    }

    public int capacity() {
        return data.length;
    }

    public int readPosition() {
        return readPosition;
    }

    public void setReadPosition(int position) {
        this.readPosition = position;
    }

    public int writePosition() {
        return writePosition;
    }

    public void setWritePosition(int position) {
        ensure(position);
        this.writePosition = position;
    }

    /** Makes room for extra more bytes. */
    public void grow(int extra) {
        data = Arrays.copyOf(data, data.length + extra);
    }

    /** Moves the bytes not yet read to the front. */
    public void compact() {
        System.arraycopy(data, readPosition, data, 0, writePosition - readPosition);
        writePosition -= readPosition;
        readPosition = 0;
    }

    /** Drops the first count bytes written. */
    public void discard(int count) {
        System.arraycopy(data, count, data, 0, writePosition - count);
        writePosition -= count;
        readPosition = Math.max(0, readPosition - count);
    }

    /** All the buffer's bytes: what was written, padded with zeros to its capacity. */
    public byte[] toBytes() {
        return Arrays.copyOf(data, Math.max(data.length, writePosition));
    }

    // reading

    private int take(int count) {
        if (count < 0 || readPosition + count > writePosition)
            throw new ArrayIndexOutOfBoundsException(readPosition + count);
        int at = readPosition;
        readPosition += count;
        return at;
    }

    public byte readByte() {
        return data[take(1)];
    }

    /** An unsigned 16-bit number. */
    public int readShort() {
        int at = take(2);
        return (data[at] & 0xFF) << 8 | data[at + 1] & 0xFF;
    }

    public int readInt() {
        int at = take(4);
        return (data[at] & 0xFF) << 24 | (data[at + 1] & 0xFF) << 16 | (data[at + 2] & 0xFF) << 8 | data[at + 3] & 0xFF;
    }

    /** An unsigned 32-bit number. */
    public long readLong() {
        return readInt() & 0xFFFFFFFFL;
    }

    public byte[] readBytes(int count) {
        int at = take(count);
        return Arrays.copyOfRange(data, at, at + count);
    }

    public void skip(int count) {
        take(count);
    }

    /** A string in a field of count bytes, ending at its first zero byte. */
    public String readString(int count, Charset charset) {
        int at = take(count);
        int end = at;
        while (end < at + count && data[end] != 0)
            end++;
        return new String(data, at, end - at, charset);
    }

    /**
     * The next zero-terminated string before end, past any zero bytes before it; null when only zero
     * bytes are left.
     */
    public String readStringUpTo(int end, Charset charset) {
        while (readPosition < end && data[readPosition] == 0)
            readPosition++;
        if (readPosition >= end)
            return null;
        int start = readPosition;
        while (readPosition < end && data[readPosition] != 0)
            readPosition++;
        String text = new String(data, start, readPosition - start, charset);
        if (readPosition < end)
            readPosition++;
        return text;
    }

    // writing

    private void ensure(int size) {
        if (size > data.length)
            data = Arrays.copyOf(data, size);
    }

    private int put(int count) {
        ensure(writePosition + count);
        int at = writePosition;
        writePosition += count;
        return at;
    }

    public void writeByte(byte value) {
        int at = put(1);
        data[at] = value;
    }

    public void writeShort(int value) {
        int at = put(2);
        data[at] = (byte) (value >> 8);
        data[at + 1] = (byte) value;
    }

    public void writeInt(int value) {
        int at = put(4);
        data[at] = (byte) (value >> 24);
        data[at + 1] = (byte) (value >> 16);
        data[at + 2] = (byte) (value >> 8);
        data[at + 3] = (byte) value;
    }

    public void writeBytes(byte[] bytes) {
        writeBytes(bytes, bytes.length);
    }

    /** The first count bytes of bytes. */
    public void writeBytes(byte[] bytes, int count) {
        int at = put(count);
        System.arraycopy(bytes, 0, data, at, count);
    }

    public void writeZeros(int count) {
        int at = put(count);
        Arrays.fill(data, at, writePosition, (byte) 0);
    }

    /** bytes in a field of count bytes: cut to it, or filled up with zeros. */
    public void writePadded(byte[] bytes, int count) {
        int length = Math.min(bytes.length, count);
        writeBytes(bytes, length);
        writeZeros(count - length);
    }

    public void writeString(String text, Charset charset) {
        writeBytes(text.getBytes(charset));
    }

    /** Unsigned big-endian numbers of any byte count, as ASN.1 lengths are written. */
    public static final class BigEndian {
        /** The number in the next count bytes. */
        public static int read(PacketBuffer buffer, int count) {
            int value = 0;
            for (int i = 0; i < count; i++)
                value = value << 8 | buffer.readByte() & 0xFF;
            return value;
        }

        /** The value in as few bytes as hold it. */
        public static byte[] toBytes(int value) {
            int count = 1;
            while (count < 4 && value >>> (count * 8) != 0)
                count++;
            byte[] bytes = new byte[count];
            for (int i = 0; i < count; i++)
                bytes[i] = (byte) (value >>> ((count - 1 - i) * 8));
            return bytes;
        }
    }
}
