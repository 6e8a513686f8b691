package blob.layout;

import blob.panels.ParamPanel;

/** How a panel lays out its rows: the height of one row. */
public final class PanelLayout {
    private final ParamPanel owner;
    public float height;

    public PanelLayout(ParamPanel owner) {
        this.owner = owner;
    }

    public ParamPanel owner() {
        return owner;
    }
}
