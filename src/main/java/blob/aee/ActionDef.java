package blob.aee;

import blob.geom.PointF;

/** An element of a layout: where it sits, its size, and whether the editor may move it. */
public class ActionDef {
    /** The element's position in the layout. */
    public final PointF offset = new PointF(0, 0);
    /** The element's width and height. */
    public final PointF extent = new PointF(0, 0);
    /** A locked element is neither moved nor resized. */
    public boolean locked;
}
