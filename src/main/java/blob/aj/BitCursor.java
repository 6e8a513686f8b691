package blob.aj;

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

    /** Skips bits. */
    public void advance(int bits) {
        position += bits;
    }
}
