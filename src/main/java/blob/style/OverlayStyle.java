package blob.style;

import blob.color.Color;

/**
 * Backgrounds of the root and of the overlay behind popups.
 */
public final class OverlayStyle {
    public final Color root = new Color();
    public final Color popupOverlay = new Color();
}
