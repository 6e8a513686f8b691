package blob.amn;

/** A line through the added points, each segment a quad of the given width. */
public class PolylineBatch extends QuadBatch {
    protected final float width;
    protected float lastX = Float.NaN, lastY = Float.NaN;

    public PolylineBatch(int capacity, float width) {
        super(capacity);
        this.width = width;
    }

    public void addPoint(float x, float y) {
        if (!Float.isNaN(lastX))
            addLine(lastX, lastY, x, y, width);
        lastX = x;
        lastY = y;
    }

    @Override
    public void clear() {
        super.clear();
        lastX = lastY = Float.NaN;
    }
}
