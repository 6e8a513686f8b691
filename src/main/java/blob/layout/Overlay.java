package blob.layout;

import blob.geom.PointF;

import java.util.List;

/** Items laid over each other, each in the whole bounds; the first one is drawn first. */
public class Overlay extends LayoutBuilder {
    public Overlay(Positionable... items) {
        super(0, 0);
        for (Positionable item : items)
            add(item);
    }

    @Override
    PointF measure(List<Positionable> items) {
        PointF size = new PointF(0, 0);
        for (Positionable item : items) {
            PointF itemSize = item.getPreferredSize();
            size.set(Math.max(size.x, itemSize.x), Math.max(size.y, itemSize.y));
        }
        return size;
    }

    @Override
    void place(List<Positionable> items, float x, float y, float width, float height) {
        for (Positionable item : items)
            item.setBounds(x, y, width, height);
    }

    @Override
    protected final boolean horizontal() {
        return false;
    }
}
