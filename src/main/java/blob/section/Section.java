package blob.section;

import blob.container.Container;
import blob.context.Context;
import blob.label.Label;
import blob.layout.ColumnLayout;
import blob.layout.Layout;
import blob.metrics.Dimens;
import blob.ui.Widget;

/** A titled part of a page: its header, an optional control beside it (null for none) and its widgets, placed by {@link #createLayout()}. */
public class Section extends Container {
    protected final Label header;
    protected Widget headerControl;

    public Section(Context context, String title) {
        super(context);
        header = new Label(context, title, 0);
        header.setPosition(Dimens.buttonWidth, Dimens.lineHeight);
        addChild(header);
    }

    public void add(Widget child) {
        addChild(child);
    }

    /** The header above the widgets, one below the other. */
    public Layout createLayout() {
        ColumnLayout column = new ColumnLayout(0, Dimens.spacing);
        for (Widget child : children)
            column.add(child);
        return column.build();
    }

    @Override
    public blob.geom.PointF getPosition() {
        bounds.setSize(createLayout().getPosition());
        return bounds;
    }

    @Override
    protected void layout() {
        createLayout().place(posX, posY, width, height);
    }
}
