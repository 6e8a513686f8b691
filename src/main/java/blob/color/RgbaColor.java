package blob.color;

/** A colour as four 0-1 channels. */
public record RgbaColor(float red, float green, float blue, float alpha) {
    /** Reads the ABGR int bits of a packed batch colour. */
    public static RgbaColor fromIntBits(int bits) {
        return new RgbaColor((bits & 0xff) / 255f, (bits >>> 8 & 0xff) / 255f,
                (bits >>> 16 & 0xff) / 255f, (bits >>> 24 & 0xff) / 255f);
    }
}
