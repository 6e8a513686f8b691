package blob.mesh;

import blob.amn.QuadBatch;

/** Builds a stroked path, segment by segment, into one polygon region; {@link #extent} is the stroke's half width. */
public final class PolygonBuilder extends QuadBatch {
    public float extent = 1f;
    private float lastX, lastY;

    public PolygonBuilder(int capacity) {
        super(capacity);
    }

    public void moveTo(float x, float y) {
        lastX = x;
        lastY = y;
    }

    /** Adds the segment from the last point to (x, y). */
    public void lineTo(float x, float y) {
        addLine(lastX, lastY, x, y, extent);
        moveTo(x, y);
    }
}
