package blob.color;

/**
 * The program's colour: libGDX's colour with 0-255 channel accessors, and the packed white that
 * every batch starts from.
 */
public class Color extends com.badlogic.gdx.graphics.Color {
    public static final float WHITE = com.badlogic.gdx.graphics.Color.WHITE_FLOAT_BITS;
    /** The frame drawn around a widget's bounds. */
    public static final Color outline = new Color(0.5f, 0.5f, 0.5f, 1f);

    public Color() {
    }

    public Color(float r, float g, float b, float a) {
        super(r, g, b, a);
    }

    public int red() {
        return Math.round(r * 255);
    }

    public int green() {
        return Math.round(g * 255);
    }

    public int blue() {
        return Math.round(b * 255);
    }
    public int redInt() {
        return red();
    }

    public int greenInt() {
        return green();
    }

    public int blueInt() {
        return blue();
    }

    public int alpha() {
        return Math.round(a * 255);
    }

    /** The colour packed as 0xAARRGGBB. */
    public int argb() {
        return argb8888(this);
    }

    public void setAlpha(int value) {
        a = value / 255f;
    }

    public void setRed(int value) {
        r = value / 255f;
    }

    public void setGreen(int value) {
        g = value / 255f;
    }

    public void setBlue(int value) {
        b = value / 255f;
    }

    public void copyFrom(Color other) {
        set(other);
    }

    /** A new colour with this one's channels. */
    public Color copy() {
        return new Color(r, g, b, a);
    }
}
