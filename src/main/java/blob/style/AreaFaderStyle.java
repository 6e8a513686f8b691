package blob.style;

import blob.color.Color;

public final class AreaFaderStyle {
    public final Color background = new Color();
    public final Color enabledBorder = new Color();
}
