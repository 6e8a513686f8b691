/*
 * Draws polylines and quads clipped to a box. addQuad drops quads with fewer than two corners
 * inside and passes fully inside ones through unchanged. For the rest, it pulls outside corners
 * onto the box border before handing them to PolylineBatch. addPoint remembers in connected
 * whether the previous point was inside, so points must arrive in path order.
 */
package blob.amn;

import blob.az.Box;
import blob.geom.PointF;

public final class ClippingLine extends PolylineBatch {
    private final Box clipper;
    /**
     * True while the last point given to addPoint lay inside the box; it starts true so the first
     * inside points join the polyline normally.
     */
    private boolean connected = true;

    public ClippingLine(int capacity, float width, Box clipper) {
        super(capacity, width);
        this.clipper = clipper;
    }


    /**
     * A quad corner together with its position after clipping.
     */
    static final class Segment {
        public boolean inside;
        public PointF point;

        public Segment(boolean inside, PointF point) {
            this.inside = inside;
            this.point = point;
            // Starts as the same object as point; addQuad replaces it only for outside corners.
            this.clippedPoint = point;
        }

        public PointF clippedPoint;
    }

    /**
     * Returns the corners with their clipped positions only when the quad was partly clipped; an
     * empty array means it was drawn unchanged or dropped.
     */
    @Override
    public final ClippingLine.Segment[] addQuad(
            float x1, float y1,
            float x2, float y2,
            float x3, float y3,
            float x4, float y4) {
        final boolean inside1 = clipper.contains(x1, y1);
        final boolean inside2 = clipper.contains(x2, y2);
        final boolean inside3 = clipper.contains(x3, y3);
        final boolean inside4 = clipper.contains(x4, y4);
        if (!inside1 && !inside2 && !inside3 && !inside4)
            return new Segment[0];

        if (inside1 && inside2 && inside3 && inside4) {
            super.addQuad(x1, y1, x2, y2, x3, y3, x4, y4);
            return new Segment[0];
        }

        int first = -1;

        final Segment[] list = new Segment[]{
            new Segment(inside1, new PointF(x1, y1)),
            new Segment(inside2, new PointF(x2, y2)),
            new Segment(inside3, new PointF(x3, y3)),
            new Segment(inside4, new PointF(x4, y4)),
        };
        int inside = 0;
        for (int i = 0; i < list.length; i++) {
            if (list[i].inside) {
                inside++;
            }
        }
        // A quad with one inside corner, such as inside, out, out, out, is dropped without drawing
        // anything.
        if (inside < 2)
            return new Segment[0];

        for (int i = 0; i < list.length; i++) {
            if (list[i].inside) {
                first = i;
                break;
            }
        }

        // Walk the corners starting after an inside one and clip each outside corner against its predecessor
        int i = first;

        // Starting at an inside corner gives the first outside corner a predecessor whose clipped
        // point is its own point; with first = 1 the loop visits corners 2, 3, 0 and ends on 1.
        Segment previous = list[i++];
        for (int j = 0; j < list.length; j++) {
            if (i >= list.length)
                i = 0;

            Segment current = list[i++];

            if (current.inside) {
                previous = current;
                continue;
            }
            PointF current1 = current.point;
            // The crossing is taken on the unclipped segment from the predecessor to this corner,
            // even when the predecessor was itself outside.
            PointF intersect = clipper.intersect(previous.point.x, previous.point.y, current1.x, current1.y);
            if (intersect == null) {
                current.clippedPoint = new PointF(current1.x, current1.y);
                // With no crossing, an x beyond left or right takes the predecessor's clipped x
                // instead.
                if (current1.x > clipper.right || current1.x < clipper.left) {
                    current.clippedPoint.x = previous.clippedPoint.x;
                } else if (current1.y > clipper.top || current1.y < clipper.top) {
                    current.clippedPoint.y = previous.clippedPoint.y;
                }
            } else {
                current.clippedPoint = intersect;
            }
            previous = current;
        }

        super.addQuad(list[0].clippedPoint.x, list[0].clippedPoint.y,
            list[1].clippedPoint.x, list[1].clippedPoint.y,
            list[2].clippedPoint.x, list[2].clippedPoint.y,
            list[3].clippedPoint.x, list[3].clippedPoint.y);

        return list;
    }

    @Override
    public final void addPoint(float x, float y) {
        if (clipper.contains(x, y)) {
            if (connected) {
                super.addPoint(x, y);
            } else {
                // Coming back into the box: draw from the border crossing to the point
                PointF intersect = clipper.intersect(x, y, lastX, lastY);
                addLine(intersect.x, intersect.y, x, y, width);
                lastX = x;
                lastY = y;
                connected = true;
            }
        } else {
            connected = false;
            // Outside the box: draw only up to the border crossing
            PointF intersect = clipper.intersect(lastX, lastY, x, y);
            // A step that misses the box leaves lastX and lastY on the earlier point.
            if (intersect == null) {
                return;
            }
            addLine(lastX, lastY, intersect.x, intersect.y, width);
            // The outside point becomes the start of the next step, so a later inside point
            // measures its re-entry crossing from here.
            lastX = x;
            lastY = y;
        }
    }
}
