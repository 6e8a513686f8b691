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

    public void skip(int bytes) {
        position += bytes;
    }

    public int remaining() {
        return length - position;
    }
}
