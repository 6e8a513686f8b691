package blob.cssvalue;

import blob.color.Color;
import blob.data.FormatException;

/**
 * A colour value of a style property.
 */
public final class ColorValue implements blob.aqx.Parameter {
    public final Color color;

    public ColorValue(Color color) {
        this.color = color;
    }

    /** The first colour of the list (the theme editor's colour list). */
    public ColorValue(Color[] colors) {
        this(colors[0]);
    }

    /** The colour as a list of one, the same object: editing it edits this value. */
    @Override
    public Color[] getValue() {
        return new Color[]{color};
    }

    @Override
    public ColorValue copy() {
        return new ColorValue(new Color(color.r, color.g, color.b, color.a));
    }

    /**
     * Parses #rrggbb, #rrggbbaa, rgb(r, g, b) or rgba(r, g, b, a), channels 0-255 and alpha 0-1.
     *
     * @return the colour, or null for text that is no colour at all
     * @throws FormatException for text that starts like a colour but is none
     */
    public static ColorValue parse(String text) throws FormatException {
        int[] rgba;
        if (text.startsWith("#")) {
            rgba = parseHex(text);
        } else if (text.startsWith("rgb(")) {
            rgba = parseFunction(text, 4, 3);
        } else if (text.startsWith("rgba(")) {
            rgba = parseFunction(text, 5, 4);
        } else {
            return null;
        }
        Color color = new Color();
        color.set(rgba[0] / 255f, rgba[1] / 255f, rgba[2] / 255f, rgba[3] / 255f);
        return new ColorValue(color);
    }

    private static int[] parseHex(String text) throws FormatException {
        int digits = text.length() - 1;
        if (digits != 6 && digits != 8) throw new FormatException("Bad colour " + text);
        int[] rgba = {0, 0, 0, 255};
        for (int i = 0; i < digits / 2; i++) {
            int high = Character.digit(text.charAt(1 + i * 2), 16);
            int low = Character.digit(text.charAt(2 + i * 2), 16);
            if (high < 0 || low < 0) throw new FormatException("Bad colour " + text);
            rgba[i] = high * 16 + low;
        }
        return rgba;
    }

    private static int[] parseFunction(String text, int open, int count) throws FormatException {
        if (!text.endsWith(")")) throw new FormatException("Bad colour " + text);
        String[] args = text.substring(open, text.length() - 1).split(",");
        if (args.length != count) throw new FormatException("Bad colour " + text);
        int[] rgba = {0, 0, 0, 255};
        try {
            for (int i = 0; i < 3; i++) {
                rgba[i] = Integer.parseInt(args[i].trim());
                if (rgba[i] < 0 || rgba[i] > 255) throw new FormatException("Bad colour " + text);
            }
            if (count == 4) {
                float alpha = Float.parseFloat(args[3].trim());
                if (alpha < 0 || alpha > 1) throw new FormatException("Bad colour " + text);
                rgba[3] = Math.round(alpha * 255);
            }
        } catch (NumberFormatException e) {
            throw new FormatException("Bad colour " + text, e);
        }
        return rgba;
    }

    /** The colour as #rrggbb, or #rrggbbaa when it is not opaque. */
    @Override
    public String toString() {
        int alpha = Math.round(color.a * 255);
        String rgb = String.format("#%02x%02x%02x", color.red(), color.green(), color.blue());
        return alpha == 255 ? rgb : rgb + String.format("%02x", alpha);
    }
}
