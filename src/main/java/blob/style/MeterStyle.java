package blob.style;

import blob.color.Color;

/**
 * Meter segment colours, lit (on) and unlit (off).
 */
public final class MeterStyle {
    public final Color greenOff = new Color();
    public final Color greenOn = new Color();
    public final Color yellowOff = new Color();
    public final Color yellowOn = new Color();
    public final Color redOff = new Color();
    public final Color redOn = new Color();
}
