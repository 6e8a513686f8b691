package blob.style;

import blob.color.Color;

/**
 * Selection grid colours; rows alternate between background and backgroundB.
 */
public final class GridStyle {
    public final Color color = new Color();
    public final Color background = new Color();
    public final Color backgroundB = new Color();
}
