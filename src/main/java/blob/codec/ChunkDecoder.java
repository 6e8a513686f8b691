package blob.codec;

import blob.buffer.PacketBuffer;

/**
 * Gathers a byte stream into its buffer in chunks: a subclass sets how many bytes it needs next and
 * reads them from the buffer once they are all there.
 */
public abstract class ChunkDecoder<B extends PacketBuffer> {
    protected final B buffer;
    /** Bytes still missing from the current chunk. */
    protected int needed;

    protected ChunkDecoder(B buffer) {
        this.buffer = buffer;
    }

    /** Copies what is still needed of data, from off up to end, into the buffer; returns where it stopped. */
    protected final int fill(byte[] data, int off, int end) {
        int count = Math.min(needed, end - off);
        buffer.writeBytes(copy(data, off, count));
        needed -= count;
        return off + count;
    }

    private static byte[] copy(byte[] data, int off, int count) {
        byte[] part = new byte[count];
        System.arraycopy(data, off, part, 0, count);
        return part;
    }
}
