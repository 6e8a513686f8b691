package blob.color;

import blob.cssvalue.ColorValue;
import blob.data.FormatException;

import com.badlogic.gdx.utils.NumberUtils;

public final class ColorUtil {
    /** Packs 0-255 channels into the float bits that the batches take. */
    public static float packRgba(int r, int g, int b, int a) {
        return NumberUtils.intToFloatColor(a << 24 | b << 16 | g << 8 | r);
    }

    /** The same as {@link #packRgba}. */
    public static float pack(int r, int g, int b, int a) {
        return packRgba(r, g, b, a);
    }

    /** The same as {@link #rgb}: an opaque colour from 0-255 channels. */
    public static float pack(int r, int g, int b) {
        return rgb(r, g, b);
    }

    /** Packs a colour into the float bits that the batches take. */
    public static float pack(Color color) {
        return color.toFloatBits();
    }

    /** An opaque colour from 0-255 channels, packed. */
    public static float rgb(int r, int g, int b) {
        return packRgba(r, g, b, 255);
    }

    /**
     * Packs a CSS colour as the style sheets write it (see {@link ColorValue#parse}); a missing
     * value, or one that is no colour, is transparent.
     */
    public static float parse(String value) {
        try {
            ColorValue color = value == null ? null : ColorValue.parse(value.trim());
            return color == null ? packRgba(0, 0, 0, 0) : color.color.toFloatBits();
        } catch (FormatException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }
    /** A copy of each colour of the list. */
    public static Color[] copy(Color[] colors) {
        Color[] copy = new Color[colors.length];
        for (int i = 0; i < colors.length; i++)
            copy[i] = new Color(colors[i].r, colors[i].g, colors[i].b, colors[i].a);
        return copy;
    }

    /** The colour's relative luminance, 0 to 1 (Rec. 709 weights). */
    public static float luminance(Color c) {
        return 0.2126f * c.r + 0.7152f * c.g + 0.0722f * c.b;
    }
}
