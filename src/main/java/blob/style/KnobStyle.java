package blob.style;

import blob.color.Color;

public final class KnobStyle {
    public final Color color = new Color();
    public final Color slot = new Color();
}
