package blob.wingpanels;

import blob.aaa.ServiceHub;
import blob.panels.Panel;

/** The connected Wing's primary panel in the mixer view. */
public final class WingPrimaryPanel extends Panel {

    public WingPrimaryPanel(ServiceHub hub) {
        super(hub);
    }
}
