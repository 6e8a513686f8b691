package blob.aj;

import blob.aoq.ByteStream;

/** Reads bits one by one from a byte array, highest bit first. */
public final class BitCursor {
    private byte[] data = new byte[0];
    private int position;

    public void load(byte[] data, int bitOffset) {
        this.data = data;
        this.position = bitOffset;
    }

    public boolean nextBit() {
        boolean bit = (data[position >> 3] & (0x80 >> (position & 7))) != 0;
        position++;
        return bit;
    }

    /** Reads the stream's bytes from its current position on, without moving it. */
    public void attach(ByteStream stream) {
        load(stream.array(), stream.position() << 3);
    }

    /** Moves on to the next multiple of 2^shift bits (3: the next whole byte). */
    public void alignTo(int shift) {
        position = ((position + (1 << shift) - 1) >> shift) << shift;
    }

    /** Skips bits. */
    public void advance(int bits) {
        position += bits;
    }
}
