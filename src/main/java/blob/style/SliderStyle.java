package blob.style;

import blob.color.Color;

public final class SliderStyle {
    public final Color tickBright = new Color();
    public final Color enabledColor = new Color();
    public final Color enabledBackground = new Color();
    public final Color enabledBorder = new Color();
}
