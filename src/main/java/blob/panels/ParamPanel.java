package blob.panels;

import blob.layout.PanelLayout;

import java.util.List;

/** A panel of parameter rows, as tall as its rows. */
public class ParamPanel {
    public final String name;
    public final List<Object> rows;
    private final PanelLayout layout = new PanelLayout(this);
    /** The panel's height: its rows' height times their number. */
    public float height;

    public ParamPanel(String name, List<Object> rows) {
        this.name = name;
        this.rows = rows;
        update();
    }

    public PanelLayout layout() {
        return layout;
    }

    /** Sizes the panel to its rows. */
    public void update() {
        height = layout.height * rows.size();
    }
}
