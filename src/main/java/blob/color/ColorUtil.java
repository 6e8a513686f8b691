package blob.color;

import com.badlogic.gdx.utils.NumberUtils;

public final class ColorUtil {
    /** Packs 0-255 channels into the float bits that the batches take. */
    public static float packRgba(int r, int g, int b, int a) {
        return NumberUtils.intToFloatColor(a << 24 | b << 16 | g << 8 | r);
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
     * Packs a CSS colour: #rgb, #rrggbb, #rrggbbaa, rgb(r, g, b) or rgba(r, g, b, a) with alpha
     * 0-1; anything else is transparent.
     */
    public static float parse(String value) {
        if (value == null) return packRgba(0, 0, 0, 0);
        String v = value.trim();
        if (v.startsWith("#")) {
            String hex = v.substring(1);
            if (hex.length() == 3)
                hex = "" + hex.charAt(0) + hex.charAt(0) + hex.charAt(1) + hex.charAt(1) + hex.charAt(2) + hex.charAt(2);
            long bits = Long.parseLong(hex, 16);
            if (hex.length() == 6) bits = bits << 8 | 0xff;
            return packRgba((int) (bits >> 24 & 0xff), (int) (bits >> 16 & 0xff), (int) (bits >> 8 & 0xff), (int) (bits & 0xff));
        }
        if (v.startsWith("rgb")) {
            String[] parts = v.substring(v.indexOf('(') + 1, v.lastIndexOf(')')).split(",");
            int alpha = parts.length > 3 ? Math.round(Float.parseFloat(parts[3].trim()) * 255) : 255;
            return packRgba(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()),
                    Integer.parseInt(parts[2].trim()), alpha);
        }
        return packRgba(0, 0, 0, 0);
    }
}
