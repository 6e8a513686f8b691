package blob.wingpanels;

import blob.aaa.ServiceHub;
import blob.panels.Panel;

/** The connected Wing's secondary panel in the mixer view. */
public final class WingSecondaryPanel extends Panel {

    public WingSecondaryPanel(ServiceHub hub) {
        super(hub);
    }
}
