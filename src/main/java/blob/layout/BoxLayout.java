package blob.layout;

import blob.geom.PointF;
import blob.geom.Rect;

import java.util.ArrayList;
import java.util.List;

/**
 * Places its items over each other in a box of a fixed width-to-height ratio, centred in its bounds:
 * with grow 1 the largest such box that fits, with grow 0 no larger than the items' preferred size.
 * It is its own built layout.
 */
public class BoxLayout implements Positionable {
    public final float ratio;
    public int grow;
    private final List<Positionable> items = new ArrayList<>();
    private final Rect rect = new Rect(0, 0, 0, 0);
    /** The preferred size given to the box; null for the one its items make. */
    private PointF preferred;

    public BoxLayout(float ratio) {
        this.ratio = ratio;
    }

    public BoxLayout add(Positionable item) {
        items.add(item);
        return this;
    }

    public BoxLayout build() {
        return this;
    }

    /** Gives the box a preferred size, as an item of another layout. */
    public BoxLayout sized(float width, float height) {
        setPosition(width, height);
        return this;
    }

    @Override
    public void setBounds(float x, float y, float width, float height) {
        rect.x = x;
        rect.y = y;
        rect.width = width;
        rect.height = height;
        float w = Math.min(width, height * ratio);
        if (grow == 0) {
            PointF need = getPosition();
            w = Math.min(w, Math.max(need.x, need.y * ratio));
        }
        float h = w / ratio;
        for (Positionable item : items)
            item.setBounds(x + (width - w) / 2, y + (height - h) / 2, w, h);
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public Rect getRect() {
        return rect;
    }

    @Override
    public void setPosition(float width, float height) {
        preferred = new PointF(width, height);
    }

    @Override
    public void setBoundsX(float width) {
        setPosition(width, getPosition().y);
    }

    @Override
    public void setBoundsY(float height) {
        setPosition(getPosition().x, height);
    }

    @Override
    public PointF getPosition() {
        if (preferred != null)
            return preferred;
        PointF size = new PointF(0, 0);
        for (Positionable item : items) {
            size.x = Math.max(size.x, item.getPreferredSize().x);
            size.y = Math.max(size.y, item.getPreferredSize().y);
        }
        return size;
    }
}
