/*
 * Builds a two-band header for the routing grid: the top band holds one label per row group,
 * clipped to the visible horizontal window, and the bottom band holds one item cell per channel of
 * each expanded group. setModel creates the label and cell widgets and an empty bounds slot per
 * row. layout then reads the row widths and offsets that LaneView.layoutCells already stored on
 * the model and places everything, and setScroll re-clips only the labels. Touch down and touch up
 * both go through hitTest, and a click is reported only when both land on the same row and item.
 */
package blob.act;

import blob.context.Context;
import blob.signal.Channel;
import blob.geom.PointF;
import blob.geom.Rect;
import blob.render.Renderer;
import blob.task.Task;
import blob.ui.Widget;
import blob.ui.ItemClickListener;
import blob.metrics.Dimens;
import blob.widget.ItemView;
import blob.label.Label;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Header strip of the routing grid: one label per row group and one cell per item,
 * laid out along the lanes of a {@link LaneView}. Touches are turned into hit results.
 */
public final class GridView extends Widget {

    /**
     * Rows last passed to setModel; layout, draw and relayout read it, and relayout does nothing
     * while it is null.
     */
    private RoutingPanel.RowSet model;

    /**
     * Parallel by index to rows and model.rows: x holds a row's absolute start and y its full
     * width, filled by layout and read by layoutRows to clip labels.
     */
    private final List<PointF> rowBounds;

    private final List<RowHolder> rows;

    private final LaneView laneView;
    private final RouteHeader header;
    /**
     * Width of the visible horizontal window used to clip labels and cull drawing; it is never
     * assigned in this class.
     */
    float viewSpan;

    /**
     * scrollOffset is the horizontal scroll last applied; leftPad and headerSize copy the lane
     * spacing and cell size on each layout.
     */
    private float  scrollOffset, leftPad, headerSize;

    /**
     * Hit recorded on touch down and compared on touch up; it starts empty with row -1, so no
     * click fires without a prior hit.
     */
    private HitResult selected = HitResult.empty();
    private final ItemClickListener<HitResult> clickHandler;

    private final float color;

    public GridView(final Context context, final LaneView laneView,
                    final RouteHeader header, final RouteStyle style,
                    final ItemClickListener<HitResult> clickHandler) {
        super(context);
        rows = new ArrayList<>();
        rowBounds = new ArrayList<>();

        this.laneView = laneView;
        this.header = header;

        color = style.colorNormal;
        this.clickHandler = clickHandler;
    }

    public final void relayout(){
        if(model == null) return;

        // The rebuild runs later through a posted task rather than inline: the existing children
        // are updated and notified first, then the widgets are recreated from the same model and
        // laid out again.
        final Task task = new Task(()-> {
            update();
            fireListeners();
            setModel(model);
            layout();
        });
        task.post();
    }

    public final void setModel(RoutingPanel.RowSet model) {
        this.model = model;
        this.header.setSourceModel(model);

        RowHolder n;
        CellHolder cell;
        Label label;
        ItemView text;
        String labelText;
        Channel item;

        int i;
        rows.clear();
        rowBounds.clear();

        // Each model row gets a label and a bounds slot, so rows and rowBounds stay index-aligned
        // with model.rows; collapsed rows get no cells.
        for (RoutingPanel.RouteRow row : model.rows) {

            labelText = row.group.label;

            // The " [-]" marker is added only to expanded groups with at least three items.
            if(!row.collapsed && row.group.items.size() >= 3) {
                labelText += " [-]";
            }

            label = new Label(context, labelText);

            n = new RowHolder(label, row);
            rows.add(n);
            // Placeholder; the real start and width are written by layout.
            rowBounds.add(new PointF(0F, 0F));

            if(row.collapsed) {
                continue;
            }

            // i is the item's position within its group, which layout later uses to step the cell
            // across slots.
            i = 0;

            for (Iterator<Channel> ii = row.group.items.iterator(); ii.hasNext(); i++) {
                item = ii.next();

                text = new ItemView(context, item.getName());
                text.setItem(item);
                cell = new CellHolder(text, row, item, i);

                n.cells.add(cell);
            }
        }
    }

    @Override
    public final void update() {
        for (RowHolder row : rows) {
            row.label.update();
            for (CellHolder cell : row.cells) {
                cell.textView.update();
            }
        }
    }

    @Override
    public final void fireListeners() {
        super.fireListeners();
        for (RowHolder n : rows) {
            n.label.fireListeners();
            for (CellHolder cell : n.cells) {
                cell.textView.fireListeners();
            }
        }
    }

    public final void setScroll(final float scrollOffset) {
        // Exact float comparison, so an unchanged offset skips re-clipping. Only labels move with
        // scroll; cells keep the positions set by layout.
        if (scrollOffset == this.scrollOffset) {
            return;
        }

        this.scrollOffset = scrollOffset;
        layoutRows(scrollOffset);
    }

    /**
     * Clips each row label to the window from posX + scroll + leftPad to that plus viewSpan, in
     * four cases: wholly inside keeps its bounds, covering the whole window is clamped to it,
     * ending inside runs from posX + scroll to the row's end, and starting inside runs to the
     * window's right edge. Rows wholly outside are left as they were. Example with posX 0, leftPad
     * 2, viewSpan 100 and scroll 50: a row at 40 of width 30 hits the third case and becomes x 50,
     * width 30 - 50 + 40 = 20, ending at 70 like the row.
     */
    private void layoutRows(float scroll) {
        final float min, max;

        min = posX + scroll + leftPad;
        max = min + viewSpan;

        float bmin, bmax;

        for (int i = 0; i < rows.size(); i++) {
            final PointF bounds = rowBounds.get(i);
            bmin = bounds.x;
            bmax = bounds.x + bounds.y;

            if (bmin >= min && bmin <= max && bmax >= min && bmax <= max) {
                placeLabel(rows.get(i).label, bounds.x, bounds.y, bounds);
            } else if (bmin <= min && bmax >= max) {
                placeLabel(rows.get(i).label, min, viewSpan, bounds);
            } else if (bmax >= min && bmax <= max) {
                placeLabel(rows.get(i).label,
                        posX + scroll, bounds.y - scroll + (bmin - posX), bounds);
            } else if (bmin >= min && bmin <= max) {
                // In the same window, a row at 140 of width 30 gives x 140 and width 100 - 140 + 0
                // + 50 = 10, ending at 150.
                placeLabel(rows.get(i).label, bmin, viewSpan - bmin + posX + scroll, bounds);
            }
        }
    }

    /**
     * Rows narrower than Dimens.minWidth always use their full unclipped bounds; otherwise a
     * clipped width below that minimum leaves the label where it was. Unchanged bounds skip
     * setBounds.
     */
    private void placeLabel(final Label label, float x, float w, PointF bounds) {
        if (bounds.y < Dimens.minWidth) {
            x = bounds.x;
            w = bounds.y;
        } else if (w < Dimens.minWidth) {
            return;
        }

        if(label.posX == x && label.width == w) {
            return;
        }

        label.setBounds(x, posY, w, laneView.cellSize);
    }

    @Override
    public final void layout() {
        // Spacing and cell size are read from the lane view on every layout, so the header follows
        // its current metrics.
        leftPad = laneView.spacing;
        headerSize = laneView.cellSize;

        final float fixedHeight = (headerSize * 2F);

        RowHolder row;
        PointF bounds;
        float x = posX + leftPad;
        float length;

        // layout the dimensions of the rows
        for (int i = 0, l = model.rows.size(); i < l; i++) {
            // Rows are packed end to end from posX + leftPad using the width LaneView.layoutCells
            // stored on each model row; rowBounds must already hold one slot per model row, which
            // setModel with this same model provides.
            length = model.rows.get(i).width;
            bounds = rowBounds.get(i);
            bounds.x = x;
            bounds.y = length;
            x += length;
        }

        // The total width is the sum of the row widths plus leftPad.
        width = x - posX;

        // Cells go in the lower band, one header height below the labels.
        float y = posY + headerSize;
        Widget view;
        float cellSize;
        int cellIndex;
        CellHolder cell;

        // layout the item cells
        for (int i = 0; i < rows.size(); i++) {
            row = rows.get(i);
            for (int j = 0; j < row.cells.size(); j++) {
                cell = row.cells.get(j);
                view = cell.textView;
                cellSize = cell.node.slotWidth;
                cellIndex = cell.index;
                // Cell x adds the group offset plus the index times slot width and spacing: with
                // leftPad 2, offset 0 and slotWidth 45, index 2 lands at posX + 2 + 90 + 4 = posX
                // + 96.
                x = posX + leftPad + cell.node.offset + (cellSize * cellIndex) + (leftPad * cellIndex);
                view.setBounds(x, y, cellSize, headerSize);
            }
        }

        // Height is fixed at two bands whatever the content; labels are then clipped for the
        // current scroll.
        height = fixedHeight;
        layoutRows(scrollOffset);
    }

    @Override
    public final void draw(final Renderer renderer, final float parentAlpha) {
        // drawFrame is called at the top and bottom edges of the cell band, using the packed style
        // color.
        renderer.setPackedColor(color);
        drawFrame(renderer, posX, posY + headerSize, width, 0F, leftPad);
        drawFrame(renderer, posX, posY + (headerSize * 2F), width, 0F, leftPad);

        final float minX, maxX;
        float x = posX;

        // Culling window; unlike layoutRows it does not add leftPad.
        minX = posX + scrollOffset;
        maxX = posX + scrollOffset + viewSpan;

        Widget w;
        RowHolder row;
        float itemWidth;
        for (int i = 0; i < model.rows.size(); i++) {
            itemWidth = model.rows.get(i).width;
            // x walks the row starts from posX. Rows ending before the window are skipped but
            // still advance x, and the first row starting past it ends the loop, since later rows
            // start further right.
            if (x + itemWidth < minX) {
                x += itemWidth;
                continue;
            }

            if (x > maxX) {
                break;
            }

            // A leftPad-wide bar the height of the label band marks the start of each visible row.
            renderer.drawTexture(batch, x, posY, leftPad, headerSize);
            x += itemWidth;
            row = rows.get(i);
            row.label.draw(renderer, parentAlpha);
            for (int j = 0; j < row.cells.size(); j++) {
                w = row.cells.get(j).textView;

                // Cells in a row are in ascending x, so the first one past maxX ends that row's
                // loop.
                if (w.posX + w.width < minX) {
                    continue;
                }

                if (w.posX > maxX) {
                    break;
                }

                w.draw(renderer, parentAlpha);
            }
        }
    }

    @Override
    public final boolean onTouchDown(float x, float y, int pointer) {
        final HitResult h = hitTest(x, y);
        // Only a hit on a row claims the touch; otherwise selected keeps its old value.
        if (h.node != null && h.row >= 0) {
            selected = h;
            return true;
        }
        return false;
    }

    @Override
    public final void onTouchDragged(float x, float y) {
    }

    @Override
    public final void onTouchUp(float x, float y, int pointer) {
        final HitResult h = hitTest(x, y);
        // The item is compared by reference and the row by flat index, so the release must land on
        // the same cell as the press, or on the same group when it is collapsed. The listener
        // always gets position 0.
        if (h.node == null ||
            h.item != selected.item ||
            h.row != selected.row) {
            return;
        }

        clickHandler.onClick(0, h);
    }

    /**
     * Treats row as a flat index over the cells of all groups in order; collapsed groups have no
     * cells and add nothing. cell is passed through as cellIndex, and j is the position inside the
     * group. Example: groups of 3 and 2 cells with row 4 give the second group's cell at j 1. An
     * index past the last cell returns empty.
     */
    public final HitResult findByIndex(final int row, final int cell) {
        int i = 0;
        int j;
        for (RowHolder holder : rows) {
            j = 0;
            for (CellHolder cellHolder : holder.cells) {
                if (i == row) {
                    return new HitResult(holder.node, cellHolder.item, row, cell, j);
                }

                i++;
                j++;
            }
        }

        return HitResult.empty();
    }

    /**
     * x is shifted by posX and tested only horizontally, each widget being checked at its own
     * posY. y only picks the vertical slot floor(y / (headerSize + leftPad)), so y 100 with 45 and
     * 2 gives 2. While walking, j counts the cells passed, so a cell hit reports the same flat
     * index findByIndex uses. A collapsed group returns a null item, the flat index where its
     * cells would start and position 0. A label hit that matches no cell goes on to later rows.
     */
    public final HitResult hitTest(float x, float y) {

        if (x < 0) {
            return HitResult.empty();
        }

        int j = 0;

        x+= posX;

        final float cellWidth = headerSize + leftPad;

        Widget w;
        RowHolder row;
        CellHolder col;
        for (int i = 0; i < rows.size(); i++) {
            row = rows.get(i);
            w = row.label;
            // Labels carry the clipped bounds from layoutRows, so only the visible part of a row
            // can be hit.
            if (!w.containsPoint(x, w.posY)) {
                j += row.cells.size();
                continue;
            }

            if(row.node.collapsed) {
                return new HitResult(row.node, null, j, (int) Math.floor(y/cellWidth), 0);
            }

            final int cellIndex = (int) Math.floor(y / cellWidth);

            for (int j2 = 0; j2 < row.cells.size(); j2++) {
                col = row.cells.get(j2);
                w = col.textView;

                // find the cell we clicked on
                if (!w.containsPoint(x, w.posY)) {
                    j++;
                    continue;
                }

                return new HitResult(row.node, col.item, j, cellIndex, j2);
            }

        }

        return HitResult.empty();
    }

    /**
     * Matches row and item by identity. An item not among the row's cells, which includes any item
     * of a collapsed row, yields the label's rect, and an unknown row yields an empty rect at the
     * origin.
     */
    public final Rect findBounds(final RoutingPanel.RouteRow n, final Channel item) {
        for (RowHolder row : rows) {
            if (row.node == n) {
                for (CellHolder cell : row.cells) {
                    if (cell.item == item) {
                        return cell.textView.getRect();
                    }
                }

                return row.label.getRect();
            }
        }

        return new Rect(0F, 0F, 0F, 0F);
    }

    /**
     * One group's label, its model row and its item cells in group order.
     */
    static final class RowHolder {
        public final Label label;
        public final RoutingPanel.RouteRow node;
        final List<CellHolder> cells;
        RowHolder(final Label label, final RoutingPanel.RouteRow node) {
            cells = new ArrayList<>();
            this.label = label;
            this.node = node;
        }
    }

    /**
     * An item cell with its group and its position in that group.
     */
    static final class CellHolder {
        public final ItemView textView;
        public final RoutingPanel.RouteRow node;
        public final Channel item;
        public final int index;
        CellHolder(final ItemView textView, final RoutingPanel.RouteRow node, final Channel item,
                   final int index) {
            this.textView = textView;
            this.node = node;
            this.item = item;
            this.index = index;
        }
    }

    /**
     * Result of a hit or an index lookup: row is the flat cell index, cellIndex the vertical slot
     * and indexInRow the position within the group.
     */
    public static final class HitResult {
        public final RoutingPanel.RouteRow node;
        public final Channel item;
        public final int row, cellIndex;
        public final int indexInRow;

        HitResult(final RoutingPanel.RouteRow node, final Channel item,
                  final int row, final int cell, final int indexInRow) {
            this.node = node;
            this.item = item;
            this.row = row;
            this.cellIndex = cell;
            this.indexInRow = indexInRow;
        }

        /**
         * The empty result has a null node and item and -1 indices, which the touch handlers test
         * for.
         */
        public static HitResult empty() {
            return new HitResult(null,
                    null,
                    -1,
                    -1, -1);
        }
    }

}
