package blob.geom;

/** A cell of a grid, by its column and row. */
public final class GridCell {
    public final int x, y;

    public GridCell(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
