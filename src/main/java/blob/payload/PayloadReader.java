package blob.payload;

/** Reads a message's payload from its start: 16-bit words, high byte first; past the end it reads zeros. */
public final class PayloadReader {
    private final byte[] data;
    private int position;

    public PayloadReader(byte[] data) {
        this.data = data;
    }

    public void skip(int bytes) {
        position += bytes;
    }

    /** The next word, signed. */
    public short readWord() {
        int high = position < data.length ? data[position] & 0xFF : 0;
        int low = position + 1 < data.length ? data[position + 1] & 0xFF : 0;
        position += 2;
        return (short) (high << 8 | low);
    }

    /** The next word, unsigned (0 to 65535). */
    public int read() {
        return readWord() & 0xFFFF;
    }
}
