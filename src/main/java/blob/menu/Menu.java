package blob.menu;

import blob.container.Container;
import blob.context.Context;
import blob.geom.PointF;
import blob.input.InputHandler;
import blob.label.Label;
import blob.layout.RowLayout;
import blob.metrics.Dimens;
import blob.ui.Widget;

/** A row of items under a title, e.g. a filter's check items; the title is shown where asked for. */
public class Menu extends Container {
    private final Label title;

    public Menu(Context context, String title, boolean showTitle) {
        super(context);
        this.title = new Label(context, title, 0);
        if (showTitle)
            addChild(this.title);
    }

    public void add(Widget item) {
        addChild(item);
    }

    @Override
    public PointF getPreferredSize() {
        float width = 0, height = 0;
        for (Widget child : children) {
            if (!child.isVisible()) continue;
            PointF size = child.getPreferredSize();
            width += size.x + Dimens.spacing;
            height = Math.max(height, size.y);
        }
        bounds.x = width;
        bounds.y = height;
        return bounds;
    }

    @Override
    public InputHandler buildLayout() {
        RowLayout row = new RowLayout(4, Dimens.spacing);
        for (Widget child : children)
            if (child.isVisible())
                row.add(child);
        return row.build();
    }
}
