/*
 * Computes the horizontal layout of routing rows and draws the grid's backdrop. layoutCells writes
 * each model row's offset, slot width and width, which both this class and GridView read
 * afterwards. draw fills alternating row stripes, while drawItems draws horizontal lane lines and
 * drawColumns draws vertical slot lines, each culled against the scroll offset and view size set
 * beforehand. drawItems needs setFrames and layoutCells to have run first.
 */
package blob.act;

import blob.context.Context;
import blob.geom.Rect;
import blob.render.Renderer;
import blob.ui.Widget;
import blob.metrics.Dimens;

public final class LaneView extends Widget {

    /**
     * Number of horizontal lanes; drawItems and totalLength use it.
     */
    int count;

    private final int index;

    final float spacing;
    private Rect fromRect, toRect;
    private float totalWidth;
    private float scrollX, scrollY;
    private float extentX, extentY;

    RoutingPanel.RowSet model;

    private final RouteStyle cellStyle;

    final float cellSize;

    public LaneView(final Context context, int index, int count, RouteStyle cellStyle) {
        super(context);
        this.cellStyle = cellStyle;
        this.index = index;
        this.count = count;
        // Line thickness is floored to whole pixels and cell size rounded up: at scale 1.5,
        // cellSize is ceil(67.5) = 68, and a border width of 1 gives spacing 1.
        this.spacing = (float) Math.floor(cellStyle.borderWidth * Dimens.scale);
        this.cellSize = (float)Math.ceil(45F * Dimens.scale);
    }

    public final void setViewSize(final float width, final float height) {
        extentX = width;
        extentY = height;
    }

    public final void setOffset(final float x, final float y) {
        scrollX = x;
        scrollY = y;
    }

    public final void setFrames(final Rect from, final Rect to) {
        fromRect = from;
        toRect = to;
    }

    /**
     * Rows sit end to end from offset 0, and collapsed rows get slots twice as wide. Example with
     * cellSize 45, spacing 2 and three visible items: width (45 + 2) * 3 = 141, and the next row
     * starts there.
     */
    public final void layoutCells() {
        if (model == null) {
            return;
        }

        float offset = 0F;
        final float collapsedSize = cellSize * 2F;

        for (RoutingPanel.RouteRow n : model.rows) {
            n.offset = offset;
            n.slotWidth = (n.collapsed) ? collapsedSize : cellSize;
            n.width = (n.slotWidth + spacing) * n.visibleCount();
            offset += n.width;
        }

        totalWidth = offset;
    }

    public final float totalLength() {
        // count cells with gaps between them: 4 lanes at size 45 and spacing 2 give 186.
        return cellSize * count + spacing * (count - 1);
    }

    @Override
    public final void layout() {
    }

    @Override
    public final void update() {
    }

    public final void drawItems(final Renderer renderer) {
        float minY, maxY, length;
        float y = fromRect.y;

        renderer.setPackedColor(cellStyle.colorNormal);

        minY = posY + scrollY;
        maxY = minY + extentY;

        // Lines step by cellSize + spacing from fromRect.y; those above the window are skipped,
        // and the first one below it ends the loop.
        for (int i = 0; i < count; i++, y += cellSize + spacing) {
            if (y < minY) {
                continue;
            }

            if (y > maxY) {
                break;
            }

            // Each line spans the frame width plus the width of all rows.
            length = totalWidth + fromRect.width;
            renderer.drawTexture(batch, fromRect.x, y, length, spacing);
        }
    }

    public final void drawColumns(final Renderer renderer) {
        float minX, maxX, x;
        int count = 0;

        renderer.setPackedColor(cellStyle.colorNormal);

        minX = posX + scrollX;
        maxX = minX + extentX;

        // Offsets grow across rows, so the first slot past maxX ends the whole method.
        for (int i = 0; i < model.rows.size(); i++) {
            final RoutingPanel.RouteRow n = model.rows.get(i);
            count = n.visibleCount();
            x = toRect.x + n.offset;
            for (int j = 0; j < count; j++) {
                if (x < minX) {
                    x += n.slotWidth + spacing;
                    continue;
                }

                if (x > maxX) {
                    return;
                }

                // Each slot line runs from toRect.y to this view's bottom edge.
                renderer.drawTexture(batch, x, toRect.y, spacing, height + posY - toRect.y);
                x += n.slotWidth + spacing;
            }
        }
    }

    private void drawStripes(final Renderer renderer, float x, final float y,
                             final float height) {
        float color;
        float width;

        for (int i = 0, l = model.rows.size(); i < l; i++) {
            // Even-indexed rows use colorBackground and odd ones colorBackgroundB.
            if (i % 2 == 0) {
                color = cellStyle.colorBackground;
            } else {
                color = cellStyle.colorBackgroundB;
            }

            renderer.setPackedColor(color);
            width = model.rows.get(i).width;
            renderer.drawTexture(batch, x, y, width, height);
            x += width;
        }
    }

    @Override
    public final void draw(final Renderer renderer, final float parentAlpha) {
        // Only the stripes are drawn here; the line passes are separate methods.
        drawStripes(renderer, posX, posY, height);
    }

    @Override
    public final boolean onTouchDown(float x, float y, int pointer) {
        return false;
    }

    @Override
    public final void onTouchDragged(float x, float y) {
    }

    @Override
    public final void onTouchUp(float x, float y, int pointer) {
    }

}
