package blob.abx;

import blob.context.Context;
import blob.geom.PointF;
import blob.label.Label;

/** A menu item's label in a toolbox cell; {@link #setScale} scales the size it asks for. */
public class ItemLabel extends Label {
    private float scaleX = 1f, scaleY = 1f;

    public ItemLabel(Context context, String text) {
        super(context, text, 1);
    }

    public final void setScale(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    @Override
    public PointF getPreferredSize() {
        PointF size = super.getPreferredSize();
        size.x *= scaleX;
        size.y *= scaleY;
        return size;
    }
}
