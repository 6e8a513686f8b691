package blob.layout;

import blob.geom.PointF;

import java.util.List;

/** One item inset by the spacing on every side. */
public class TabContent extends LayoutBuilder {
    public TabContent(Positionable content) {
        super(0, 0);
        add(content);
    }

    private float minWidth;

    /** Sets the inset on every side. */
    public TabContent setMargin(float margin) {
        setSpacing(margin);
        return this;
    }

    /** Makes the preferred width at least the given one. */
    public TabContent setWidth(float width) {
        minWidth = width;
        return this;
    }

    @Override
    PointF measure(List<Positionable> items) {
        PointF size = items.get(0).getPreferredSize();
        return new PointF(Math.max(minWidth, size.x + spacing * 2), size.y + spacing * 2);
    }

    @Override
    void place(List<Positionable> items, float x, float y, float width, float height) {
        items.get(0).setBounds(x + spacing, y + spacing, Math.max(0, width - spacing * 2), Math.max(0, height - spacing * 2));
    }

    @Override
    protected final boolean horizontal() {
        return false;
    }
}
