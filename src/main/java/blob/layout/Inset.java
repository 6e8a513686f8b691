package blob.layout;

import blob.geom.PointF;
import blob.metrics.Dimens;

import java.util.List;

/** One item inset by the spacing on every side. */
public class Inset extends LayoutBuilder {
    public Inset(Positionable item) {
        super(0, Dimens.spacing);
        add(item);
    }

    @Override
    PointF measure(List<Positionable> items) {
        PointF size = items.get(0).getPreferredSize();
        return new PointF(size.x + spacing * 2, size.y + spacing * 2);
    }

    @Override
    void place(List<Positionable> items, float x, float y, float width, float height) {
        items.get(0).setBounds(x + spacing, y + spacing, Math.max(0, width - spacing * 2), Math.max(0, height - spacing * 2));
    }

    @Override
    protected boolean horizontal() {
        return false;
    }
}
