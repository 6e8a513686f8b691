package blob.layout;

import blob.panels.ParamPanel;

/**
 * How a panel lays out its rows: the height of one row. A panel's section (see {@link #section})
 * places its items one below the other (across 0: side by side), sharing the length by weight.
 */
public final class PanelLayout {
    private final ParamPanel owner;
    public float height;
    private WeightedLayout section = new WeightedLayout(1);
    private Layout built;

    public PanelLayout(ParamPanel owner) {
        this.owner = owner;
    }

    /** The layout of a panel that is no parameter panel. */
    public PanelLayout() {
        this(null);
    }

    public ParamPanel owner() {
        return owner;
    }

    /** Starts the section: 1 for items one below the other, 0 side by side. */
    public PanelLayout section(int vertical) {
        section = new WeightedLayout(vertical);
        built = null;
        return this;
    }

    public void add(Positionable item, float weight) {
        if (item != null)
            section.add(item, weight);
    }

    /** Ends the section: its items are placed by {@link #setBounds}. */
    public void end() {
        built = section.build();
    }

    public void setBounds(float x, float y, float width, float height) {
        (built != null ? built : section.build()).setBounds(x, y, width, height);
    }
}
