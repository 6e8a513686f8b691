package blob.color;

import com.badlogic.gdx.utils.NumberUtils;

public final class ColorUtil {
    /** Packs 0-255 channels into the float bits that the batches take. */
    public static float packRgba(int r, int g, int b, int a) {
        return NumberUtils.intToFloatColor(a << 24 | b << 16 | g << 8 | r);
    }
}
