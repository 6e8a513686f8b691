package blob.style;

import blob.color.Color;

/**
 * Colours of the dynamics diagram: the normal gain line, and the gain line, gain reduction line
 * and level area when enabled.
 */
public final class DiagramStyle {
    public final Color color = new Color();
    public final Color gainLine = new Color();
    public final Color enabledGainLine = new Color();
    public final Color grLine = new Color();
    public final Color levelArea = new Color();
}
