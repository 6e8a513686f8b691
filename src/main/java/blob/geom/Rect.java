package blob.geom;

public class Rect {
    public float x, y, width, height;

    public Rect() {
    }

    public Rect(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void set(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /** Whether the point lies in the rectangle (of a positive or negative height). */
    public boolean contains(float px, float py) {
        return px >= Math.min(x, x + width) && px <= Math.max(x, x + width)
                && py >= Math.min(y, y + height) && py <= Math.max(y, y + height);
    }

    /** Whether the point lies in the rectangle grown by the tolerance on each side. */
    public boolean isNear(float px, float py, float tolerance) {
        return px >= x - tolerance && px <= x + width + tolerance && py >= y - tolerance && py <= y + height + tolerance;
    }
}
