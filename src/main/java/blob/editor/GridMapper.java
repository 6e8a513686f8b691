/*
 * Lays a uniform grid over a rectangular area and snaps points and rectangles to its lines.
 * setBounds stores the area and, unless mode is 5, picks preset cell counts for the mode before
 * deriving cell width and height. setMode reruns setBounds with the stored area. setCellCount sets
 * explicit counts and switches to mode 5, so later setBounds calls keep them. resize snaps a mask
 * through snapPoint, and cellToPoint and pointToCell convert between cell indices and coordinates.
 */
package blob.editor;

public final class GridMapper implements blob.editor.ResizeStrategy {
    public float cellWidth, cellHeight;
    public int cellCountX, cellCountY;
    /**
     * Mode 1 gives the 40x20 preset. Modes 0, 3 and 4 give 80x40, 10x5 and 160x80, and mode 5
     * keeps explicit counts. Any other value falls back to 20x10.
     */
    public int mode = 1;
    private float width, height;
    private float originX, originY;

    /**
     * Reapplying the stored bounds makes the new mode's counts and cell sizes take effect at once.
     * Mode 5 leaves counts and sizes untouched.
     */
    public final void setMode(int m) {
        mode = m;
        setBounds(originX, originY, width, height);
    }
    public final void setCellCount(blob.geom.GridCell i) {
        // Counts are floored at 40 by 20, so a cell of (10, 50) gives 40 by 50. Sizes use the
        // current width and height, which stay 0 until setBounds has run.
        cellCountX = Math.max(40, i.x);
        cellCountY = Math.max(20, i.y);
        cellWidth = width / cellCountX;
        cellHeight = height / cellCountY;
        mode = 5;
    }

    public final blob.geom.Rect getBounds() {
        return new blob.geom.Rect(originX, originY, width, height);
    }
    public final void setBounds(float x, float y, float w, float h) {
        originX = x;
        originY = y;
        width = w;
        height = h;
        switch (mode) {
            case 5:
                // Cell counts set by setCellCount are kept as they are
                return;
            case 3:
                cellCountX = 10;
                cellCountY = 5;
                break;
            case 1:
                cellCountX = 40;
                cellCountY = 20;
                break;
            case 0:
                cellCountX = 80;
                cellCountY = 40;
                break;
            case 4:
                cellCountX = 160;
                cellCountY = 80;
                break;
            default:
                cellCountX = 20;
                cellCountY = 10;
                break;
        }

        // With w = 400 in mode 1, cellWidth = 400 / 40 = 10.
        cellWidth = w / cellCountX;
        cellHeight = h / cellCountY;
    }

    /**
     * Converts to cell units from the origin, rounds to the nearest line and clamps to [0, width].
     * With origin 0 and cellWidth 10, x = 23 gives 2.3, then 2, then 20; x = -7 gives -10, which
     * is clamped to 0.
     */
    private blob.geom.PointF snapPoint(float x, float y) {
        x = (x - originX) / cellWidth;
        y = (y - originY) / cellHeight;

        x = originX + Math.min(width, Math.max(0.0F, Math.round(x) * cellWidth));
        y = originY + Math.min(height, Math.max(0.0F, Math.round(y) * cellHeight));
        return new blob.geom.PointF(x, y);
    }
    @Override
    public final blob.geom.Rect resize(blob.geom.Rect rect, blob.geom.Rect mask, int gravity) {
        blob.geom.PointF topLeft = snapPoint(mask.x, mask.y);
        // The far corner is taken from the snapped top-left plus the mask size, not from the
        // mask's own corner.
        blob.geom.PointF bottomRight = snapPoint(topLeft.x + mask.width, topLeft.y + mask.height);

        if (gravity == 1) {
            // Keep the mask's size and shift the snapped origin by the snapping error
            float offsetX = mask.width - (bottomRight.x - topLeft.x);
            float offsetY = mask.height - (bottomRight.y - topLeft.y);

            topLeft.x -= offsetX;
            topLeft.y -= offsetY;

            return new blob.geom.Rect(topLeft.x, topLeft.y, mask.width, mask.height);
        } else {
            // Snap both corners; a mask reaching before the grid origin is shortened by that amount
            float outsideX = Math.max(originX - mask.x, 0.0F);
            float outsideY = Math.max(originY - mask.y, 0.0F);
            float offset;

            // Example with origin 0, mask.x -15, width 40 and cellWidth 10: topLeft.x clamps to 0
            // and outsideX is 15. The offset is 25, which snaps to 30, so the width is 30.
            if (outsideX > 0) {
                offset = topLeft.x + mask.width - outsideX;
                bottomRight.x = snapPoint(offset, topLeft.y).x;
            }
            if (outsideY > 0) {
                offset = topLeft.y + mask.height - outsideY;
                bottomRight.y = snapPoint(topLeft.x, offset).y;
            }

            return new blob.geom.Rect(topLeft.x, topLeft.y, bottomRight.x - topLeft.x, bottomRight.y - topLeft.y);
        }
    }

    /**
     * With abs true the result is measured from the grid origin; with false the origin is added.
     */
    public final blob.geom.PointF cellToPoint(int x, int y, boolean abs) {
        blob.geom.PointF f = new blob.geom.PointF(x * cellWidth, y * cellHeight);
        if (!abs) {
            f.x += originX;
            f.y += originY;
        }
        return f;
    }
    public final blob.geom.PointF cellToPoint(blob.geom.GridCell c, boolean abs) {
        return cellToPoint(c.x, c.y, abs);
    }
    /**
     * The origin is not subtracted here, so this inverts cellToPoint with abs true, rounding to
     * the nearest cell.
     */
    public final blob.geom.GridCell pointToCell(float x, float y) {
        return new blob.geom.GridCell(Math.round(x / cellWidth), Math.round(y / cellHeight));

    }
}
