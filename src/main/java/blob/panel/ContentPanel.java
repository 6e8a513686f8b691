package blob.panel;

import blob.container.Container;
import blob.context.Context;
import blob.geom.PointF;
import blob.ui.Widget;

/** A page's content: {@link #layoutContent} places its widgets within its bounds less its margins (x at the sides, y above and below). */
public abstract class ContentPanel extends Container {
    public final PointF margins = new PointF(0, 0);

    protected ContentPanel(Context context) {
        super(context);
    }

    public void add(Widget child) {
        addChild(child);
    }

    public void remove(Widget child) {
        children.remove(child);
        child.dispose();
    }

    public abstract void layoutContent(float areaX, float areaY, float maxWidth, float maxHeight);

    @Override
    protected void layout() {
        layoutContent(posX + margins.x, posY + margins.y, width - margins.x * 2, height - margins.y * 2);
    }
}
