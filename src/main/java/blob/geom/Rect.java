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

    /** Whether the point lies in the rectangle grown by the tolerance on each side. */
    public boolean isNear(float px, float py, float tolerance) {
        return px >= x - tolerance && px <= x + width + tolerance && py >= y - tolerance && py <= y + height + tolerance;
    }
}
