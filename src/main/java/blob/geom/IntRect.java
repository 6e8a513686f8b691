package blob.geom;

public final class IntRect {
    public int x, y, width, height;

    public IntRect(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void set(IntRect other) {
        x = other.x;
        y = other.y;
        width = other.width;
        height = other.height;
    }

    public boolean matches(IntRect other) {
        return x == other.x && y == other.y && width == other.width && height == other.height;
    }
}
