package blob.payload;

/** The first length bytes of data. */
public final class Payload {
    public final byte[] data;
    public final int length;

    public Payload(byte[] data, int length) {
        this.data = data;
        this.length = length;
    }
}
