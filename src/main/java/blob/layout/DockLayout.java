package blob.layout;

import blob.geom.PointF;

import java.util.ArrayList;
import java.util.List;

/**
 * Items docked at the left and at the right, side by side, and the centre item taking the width that
 * is left; items docked at the top sit above them, one below the other. The row keeps padding at its sides.
 */
public class DockLayout extends LayoutBuilder {
    public Positionable center;
    /** The space kept at the row's left and right. */
    public float padding;
    private final List<Positionable> right = new ArrayList<>(), top = new ArrayList<>();

    public DockLayout(float spacing) {
        super(0, spacing);
    }

    public void dockLeft(Positionable item) {
        add(item);
    }

    public void dockRight(Positionable item) {
        right.add(item);
    }

    public void dockTop(Positionable item) {
        top.add(item);
    }

    /** Makes the preferred size at least the given one. */
    public void setMinSize(float width, float height) {
        setPosition(Math.max(getPosition().x, width), Math.max(getPosition().y, height));
    }

    @Override
    public Layout build() {
        List<Positionable> all = new ArrayList<>(items);
        expandIndex = -1;
        if (center != null && center.isVisible()) {
            expandIndex = (int) items.stream().filter(Positionable::isVisible).count();
            all.add(center);
        }
        all.addAll(right);
        Layout row = new Layout(this, all);
        if (top.isEmpty())
            return row;
        ColumnLayout column = new ColumnLayout(0, spacing);
        top.forEach(column::add);
        column.add(row);
        column.expandIndex = (int) top.stream().filter(Positionable::isVisible).count();
        return column.build();
    }

    @Override
    PointF measure(List<Positionable> items) {
        PointF size = super.measure(items);
        return new PointF(size.x + padding * 2, size.y);
    }

    @Override
    void place(List<Positionable> items, float x, float y, float width, float height) {
        super.place(items, x + padding, y, Math.max(0, width - padding * 2), height);
    }

    @Override
    protected boolean horizontal() {
        return true;
    }
}
