package blob.codec;

/** The consoles' 32-bit floats, sent as the bits of an int. */
public final class FloatCodec {
    private FloatCodec() {
    }

    public static float fromBits(int bits) {
        return Float.intBitsToFloat(bits);
    }
}
