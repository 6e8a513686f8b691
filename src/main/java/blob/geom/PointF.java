package blob.geom;

public class PointF {
    public float x, y;

    public PointF(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public PointF(PointF other) {
        this(other.x, other.y);
    }

    /** Grows this size to hold other too. */
    public void max(PointF other) {
        x = Math.max(x, other.x);
        y = Math.max(y, other.y);
    }

    public void set(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /** Takes the other's x and y, as a size is copied. */
    public void setSize(PointF other) {
        set(other.x, other.y);
    }
}
