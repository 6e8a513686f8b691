package blob.aoq;

import java.util.Arrays;

/** Reads big-endian numbers from bytes loaded into it. */
public final class ByteStream {
    private byte[] data;
    private int length;
    private int position;

    public ByteStream(int capacity) {
        data = new byte[capacity];
    }

    public void seek(int position) {
        this.position = position;
    }

    /** Appends bytes at the current position. */
    public void load(byte[] bytes) {
        if (position + bytes.length > data.length)
            data = Arrays.copyOf(data, position + bytes.length);
        System.arraycopy(bytes, 0, data, position, bytes.length);
        length = position + bytes.length;
    }

    public short readShort() {
        short value = (short) ((data[position] << 8) | (data[position + 1] & 0xFF));
        position += 2;
        return value;
    }

    public byte readByte() {
        return data[position++];
    }

    /** Reads that many bytes. */
    public byte[] readBytes(int count) {
        byte[] bytes = Arrays.copyOfRange(data, position, position + count);
        position += count;
        return bytes;
    }

    /** Reads that many bytes as text in that charset. */
    public String readString(int count, java.nio.charset.Charset charset) {
        return new String(readBytes(count), charset);
    }

    /** Whether the bytes from the current position on are these; the position stays. */
    public boolean matches(byte... bytes) {
        if (position + bytes.length > length)
            return false;
        for (int i = 0; i < bytes.length; i++)
            if (data[position + i] != bytes[i])
                return false;
        return true;
    }

    public int readInt() {
        int value = ((data[position] & 0xFF) << 24) | ((data[position + 1] & 0xFF) << 16)
                | ((data[position + 2] & 0xFF) << 8) | (data[position + 3] & 0xFF);
        position += 4;
        return value;
    }

    /** Writes a number at the current position, growing the bytes as needed. */
    public void writeInt(int value) {
        load(new byte[] {(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value});
        position += 4;
    }

    /** The bytes loaded or written. */
    public byte[] toByteArray() {
        return Arrays.copyOf(data, length);
    }

    /** The bytes held, whole, and where the next read starts. */
    public byte[] array() {
        return data;
    }

    public int position() {
        return position;
    }

    public void skip(int bytes) {
        position += bytes;
    }

    public int remaining() {
        return length - position;
    }
}
