package blob.style;

import blob.color.Color;

public final class FaderStyle {
    public final Color slot = new Color();
    public final Color tickBright = new Color();
    public final Color tickDark = new Color();
    public final Color touchOverlay = new Color();
}
