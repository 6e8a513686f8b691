package blob.layout;

import java.util.ArrayList;
import java.util.List;

/** Items docked at the left, side by side, and the centre item taking the width that is left. */
public class DockLayout extends LayoutBuilder {
    public Positionable center;

    public DockLayout(float spacing) {
        super(0, spacing);
    }

    public void dockLeft(Positionable item) {
        add(item);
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
        return new Layout(this, all);
    }

    @Override
    protected boolean horizontal() {
        return true;
    }
}
