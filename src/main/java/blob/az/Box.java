package blob.az;

import blob.geom.PointF;

/** An axis-aligned box given by its edges; top is the smaller y. */
public final class Box {
    public float left, top, right, bottom;

    public Box(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public boolean contains(float x, float y) {
        return x >= left && x <= right && y >= top && y <= bottom;
    }

    /**
     * Where the segment from (x1, y1) to (x2, y2) crosses the border of this box, the crossing
     * nearest the first point; null where it does not cross.
     */
    public PointF intersect(float x1, float y1, float x2, float y2) {
        float dx = x2 - x1, dy = y2 - y1;
        float best = Float.MAX_VALUE;
        float[] ts = {
                dx != 0 ? (left - x1) / dx : -1, dx != 0 ? (right - x1) / dx : -1,
                dy != 0 ? (top - y1) / dy : -1, dy != 0 ? (bottom - y1) / dy : -1};
        for (int i = 0; i < 4; i++) {
            float t = ts[i];
            if (t < 0 || t > 1 || t >= best) continue;
            float x = x1 + dx * t, y = y1 + dy * t;
            boolean onEdge = i < 2 ? y >= top && y <= bottom : x >= left && x <= right;
            if (onEdge) best = t;
        }
        return best == Float.MAX_VALUE ? null : new PointF(x1 + dx * best, y1 + dy * best);
    }
}
