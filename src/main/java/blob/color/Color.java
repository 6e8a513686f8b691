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
}
