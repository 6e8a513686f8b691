package blob.stream;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** Reads little-endian numbers from a file's bytes, in order. */
public final class BinaryReader {
    private final ByteBuffer buffer;

    public BinaryReader(byte[] data) {
        buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
    }

    public float readFloat() {
        return buffer.getFloat();
    }

    public byte readByte() {
        return buffer.get();
    }

    public void skip(int count) {
        buffer.position(buffer.position() + count);
    }
}
