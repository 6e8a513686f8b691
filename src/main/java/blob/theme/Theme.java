package blob.theme;

import blob.metrics.Dimens;

/** The display settings that meters and faders read: meter style, decay and peak hold. */
public final class Theme {
    /** The meters' style: 0 segmented columns, 1 solid bars. */
    public static int meterKind = 0;
    /** How far a meter falls per second, in dB. */
    public static float decay = 20f;
    /** How long a meter holds its peak, in milliseconds. */
    public static int peakHoldMillis = 1500;

    private Theme() {}

    /** The size of one unit of the screen's layout. */
    public static float getScale() {
        return Dimens.unit;
    }
}
