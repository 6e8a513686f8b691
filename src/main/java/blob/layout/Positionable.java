package blob.layout;

import blob.geom.PointF;
import blob.geom.Rect;

/** Something a layout places: it has a preferred size and takes the bounds it is given. */
public interface Positionable {
    boolean isActive();

    Rect getRect();

    /** Sets the preferred size. */
    void setPosition(float width, float height);

    void setBoundsX(float width);

    void setBoundsY(float height);

    /** The preferred size. */
    PointF getPosition();

    default PointF getPreferredSize() {
        return getPosition();
    }

    default boolean isVisible() {
        return true;
    }

    void setBounds(float x, float y, float width, float height);
}
