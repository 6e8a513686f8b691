/*
 * Draws and handles input for the routing grid. Each column is a RouteCell, and tapping a channel
 * slot routes that column's target to the tapped channel, either directly or after a confirmation
 * dialog. Touch down records the hit as the cursor and starts the gesture handler, which was given
 * this grid as its click listener. A long click starts a drag selection that onTouchDragged grows
 * along a row or a diagonal, and touch up confirms it in a batch dialog. While a drag is near an
 * edge, scrollVelocity is applied to the scroll pane on every draw.
 */
package blob.act;

import blob.context.Context;
import blob.scale.ScaleControl;
import blob.dialogs.MessageDialog;
import blob.geom.PointF;
import blob.gesture.GestureHandler;
import blob.input.InputHandler;
import blob.layout.StackLayout;
import blob.render.Renderer;
import blob.act.GridView.HitResult;
import blob.scroll.ScrollPane;
import blob.signal.Channel;
import blob.routing.GroupList;
import blob.table.Column;
import blob.table.Table;
import blob.tablemodel.Row;
import blob.tablemodel.RowList;
import blob.task.Task;
import blob.ui.ClickListener;
import blob.ui.ConfirmSetting;
import blob.ui.ItemClickListener;
import blob.ui.TouchHandler;
import blob.util.Pair;
import blob.ui.Widget;
import blob.metrics.Dimens;

import java.util.ArrayList;
import java.util.List;

/**
 * The main grid component
 */
public final class RouteGrid extends Widget implements ConfirmSetting, ClickListener, TouchHandler {
	private final RouteHeader labels;
	private final GridView hitTester;
	private final LaneView model;
	private final ScrollPane scrollPane;
	private final ItemClickListener<HitResult> selectListener;
	private final RouteStyle style;

	private final GestureHandler gestureHandler;
	/**
	 * One cell per column, indexed by cellIndex; null before setCells and after the task posted by
	 * dispose has run.
	 */
	private List<RouteCell> cells;

	/**
	 * Hit recorded at the last touch down; it is the target of clicks and the anchor of drag
	 * selections.
	 */
	private GridView.HitResult cursor;
	boolean confirmRouting;
	private boolean dragging;
	/**
	 * The first entry is the long-clicked cursor; each drag update trims the list back to that
	 * entry and adds the rest again.
	 */
	private final List<HitResult> dragSelection;
	/**
	 * Scroll step applied on each draw; onTouchDragged sets it near the edges and onTouchUp resets
	 * it to zero.
	 */
	private final PointF scrollVelocity;

	private float cellHeight;
	private float cellSize, cellGap;
	private float padding;

	RoutingPanel.RowSet source;


	public RouteGrid(
		Context context, RouteStyle style,
		LaneView model, GridView hitTester, RouteHeader labels, RoutingPanel scrollPane,
		ItemClickListener<HitResult> selectListener
	){
		super(context);

		cursor = HitResult.empty();
		gestureHandler = new GestureHandler(this, this);

		dragging = false;
		dragSelection = new ArrayList<>();
		scrollVelocity = new PointF(0, 0);

		this.hitTester = hitTester;

		this.style = style;
		this.scrollPane = scrollPane;
		this.labels = labels;
		this.model = model;
		this.selectListener = selectListener;
	}


	@Override
	public void setConfirm (boolean on) {
		confirmRouting = on;
	}

	/**
	 * source must be set beforehand by RoutingPanel.setRouteData because the group list is taken
	 * from it; the result of source.groups.copy() is shared by all cells.
	 */
	public void setCells (List<RouteCell> cells) {
		this.cells = cells;

		GroupList<Channel> routes = source.groups.copy();

		for (RouteCell c : cells) {
			c.bind(source, routes);
		}
	}

	@Override
	public void dispose(){
		// Unbinding is posted as a task, and cells is set to null there, after which draw stops
		// drawing cells.
		new Task(() -> {
			if (cells != null) {
				for (RouteCell c : cells) {
					c.unbind();
				}
			}

			cells = null;
		}).post();
	}

	@Override
	public void layout () {
		cellGap = this.model.spacing;
		cellSize = this.model.cellSize;
		// Highlight boxes are 75% of a cell and centred vertically: with cellSize 40, cellHeight
		// is 30 and padding is 5.
		cellHeight = cellSize * .75f;
		padding = (cellSize - cellHeight) * .5f;
	}

	@Override
	public void draw (Renderer batch, float parentAlpha) {
		// Edge scrolling is applied once per frame here rather than in the drag handler, so it
		// keeps going while the finger rests near an edge.
		if (scrollVelocity.x != 0 || scrollVelocity.y != 0) {
			PointF scroll = scrollPane.getScrollPosition();

			scrollPane.scrollTo(new PointF(
				scroll.x + scrollVelocity.x,
				scroll.y + scrollVelocity.y
			));
		}

		if (cells == null) return;

		final int length = cells.size();

		// The loop index is passed as the vertical position, so cell i's highlight is drawn at
		// step i, and drag highlights likewise use cellIndex as that position.
		for (int i = 0; i < length; ++i) {
			cells.get(i).drawCell(batch, this, i);
		}

		// Draw drag selection
		if (dragging) for (HitResult r : dragSelection) {
			drawHighlighted(batch, r.node, r.indexInRow, r.cellIndex);
		}
	}

	final void drawSelected (Renderer batch, RoutingPanel.RouteRow r, int index, int y) {
		drawBox(batch, r, index, y, this.style.colorNormal);
	}

	final void drawHighlighted (Renderer batch, RoutingPanel.RouteRow r, int index, int y) {
		drawBox(batch, r, index, y, this.style.colorDisabled);
	}


	public RouteCell cellAt (int i) {
		return cells.get(i);
	}

	/**
	 * x is the row offset plus slot times slotWidth plus one gap for each slot up to and including
	 * this one, centred in the slot; y advances by cellSize plus one gap per step. Example: offset
	 * 100, slotWidth 40, cellHeight 30, gap 4 and slot 2 give posX + 5 + 100 + 80 + 12 = posX +
	 * 197.
	 */
	private void drawBox (Renderer batch, RoutingPanel.RouteRow r, int index, int y, float color) {
		// Collapsed rows draw at their first slot
		int slot = r.collapsed ? 0 : index;

		final float offset = (r.slotWidth - this.cellHeight) * .5f;

		final float x = this.posX + offset + r.offset + (r.slotWidth * slot)
					+ cellGap * (slot + 1);

		final float y_ = this.posY + this.padding + (y * this.cellSize +
			this.cellGap * (y + 1));

		batch.setColor(color);
		batch.drawTexture(
			this.batch,
			x, y_,
			cellHeight, cellHeight
		);
	}

	/**
	 * The column is cursor.cellIndex. With confirmation on, the dialog shows the column's current
	 * and new source, and the change is applied only from the Yes button.
	 */
	@Override
	public void onClick (int button) {
		final RouteCell h = cells.get(cursor.cellIndex);

		if (confirmRouting) {
			String destination = labels.labelAt(cursor.cellIndex);

			// Access current connection
			Pair<RoutingPanel.RouteRow, Channel> conn = h.currentSelection();

			ConfirmRouteDialog d = new ConfirmRouteDialog(context, conn, cursor, destination);
			d.addPositive("Yes", e -> {
				h.onItemChanged(cursor.node.group, cursor.item);
			});
			d.addNegative("No", null);
			d.show();
		}
		else {
			h.onItemChanged(cursor.node.group, cursor.item);
		}
	}

	/**
	 * Fewer than two selected cells end the drag with no dialog. Otherwise the smallest and
	 * largest cellIndex pick the destination labels shown, and start and end are the hits with the
	 * smallest and largest row. Yes applies each selected hit to its own column, and dragging
	 * stays true until the dialog is dismissed, so the highlights stay drawn while it is open.
	 */
	private void confirmBatch () {
		if (dragSelection.size() < 2) {
			dragging = false; return;
		}

		// Compute start and end points
		int min = Integer.MAX_VALUE, max = 0;
		HitResult start = null, end = null;

		for (HitResult i : dragSelection) {
			min = Math.min(min, i.cellIndex);
			max = Math.max(max, i.cellIndex);

			// Strict comparisons keep the first hit found when rows are equal.
			if (start == null || i.row < start.row) {
				start = i;
			}

			if (end==null || i.row > end.row) {
				end = i;
			}
		}

		String startDestination = labels.labelAt(min);
		String endDestination = labels.labelAt(max);

		ConfirmBatchDialog d = new ConfirmBatchDialog(context, start, end, startDestination, endDestination);

		d.addPositive("Yes", e -> {
			for (HitResult res : dragSelection) {
				RouteCell c = cells.get(res.cellIndex);

				c.onItemChanged(res.node.group, res.item);
			}
		});

		d.addNegative("No", null);
		d.show();

		d.setOnDismiss(e -> {
			dragging = false;
		});
	}

	@Override
	public void onLongClick (int button) {
		// No drag selection starts on a collapsed row. The scroll pane stays in pass-through mode
		// until onTouchUp resets it.
		if (cursor.node.collapsed) return;

		dragging = true;
		scrollPane.setPassThrough(true);

		// Set up first item
		dragSelection.clear();
		dragSelection.add(cursor);
	}

	/**
	 * Clears the drag state and cancels the pending gesture as a side effect, then reports
	 * focusable; RoutingPanel.canFocus calls it for that effect.
	 */
	@Override
	public boolean canFocus () {
		dragging = false;
		dragSelection.clear();
		gestureHandler.cancel();

		return true;
	}

	/**
	 * Only hits on a row claim the touch. The cursor is replaced here, so all later click and drag
	 * handling is relative to this hit.
	 */
	@Override
	public boolean onTouchDown (float x, float y, int pointer) {
		HitResult h = hitTester.hitTest(x, y);

		if (h.node != null) {
			cursor = h;
			gestureHandler.begin();

			return true;
		}

		return false;
	}

	@Override
	public void onTouchDragged (float x, float y) {
		if (!dragging) return;

		// The edge band is 25 scaled units. Inside it the step is a fixed 10, positive near the
		// start edges and negative near the far edges; elsewhere it is zero.
		final float scrollZone = Dimens.scale * 25f;

		// Update scrolling
		final PointF scroll = scrollPane.getScrollPosition();

		final float scrolledX = x + scroll.x;
		final float scrolledY = y + scroll.y;


		if (scrolledX < scrollZone) {
			scrollVelocity.x = 10;
		}

		else if (scrolledX > (scrollPane.width - posX - scrollZone)) {
			scrollVelocity.x = -10;
		}

		else {
			scrollVelocity.x = 0;
		}

		if (scrolledY < scrollZone) {
			scrollVelocity.y = 10;
		}

		else if (scrolledY > (scrollPane.height - posY - scrollZone)) {
			scrollVelocity.y = -10;
		}

		else {
			scrollVelocity.y = 0;
		}


		HitResult h = hitTester.hitTest(x, y);

		if (h.node == null || h.node.collapsed) return;

		// Each drag event rebuilds the selection from the anchor, keeping only the first entry.
		dragSelection.subList(1, dragSelection.size()).clear();

		// Set up lines for drag selection
		int dy = cursor.row - h.row;
		int dx = cursor.cellIndex - h.cellIndex;

		// When only the row matches (dy 0), cells on the anchor row are added; when only the cell
		// index matches, nothing beyond the anchor is added.
		if (dx == 0 || dy == 0) {
			if (dx != 0) {
				this.extendSelection(h, dx);
			}

			return;
		}

		// slope is |dx/dy|. Between 0.25 and 5 the move counts as diagonal, and one cell is added
		// per row step. Example: anchor row 3 cell 2 and hit row 6 cell 5 give dy -3 and dx -3, so
		// i runs from 1 to 3 with mul 1, adding cells 3, 4, 5 on rows 4, 5, 6.
		float slope = Math.abs(((float) dx) / (float) dy);

		// If diagonal, select along a line
		if (slope > .25f && slope < 5f) {
			int first = 1;
			int last;

			// Signum
			int mul = 1;

			if (dy < 0) {
				last = Math.abs(dy);
				if (dx > 0) mul = -1;
			}

			else {
				// For dy > 0 the walk runs from -dy to -1, toward lower rows, and mul is chosen so
				// that the cell index moves toward the hit.
				first = -dy;
				last = -1;
				if (dx < 0) mul = -1;
			}

			for (int i = first; i <= last; ++i) {
				final int y_ = this.cursor.row + i;
				final int x_ = this.cursor.cellIndex + i * mul;

				// Cell indices outside 0 to cells.size() - 1 are skipped.
				if (x_ < 0 || x_ >= cells.size()) continue;

				addToSelection(x_, y_);
			}
		}

		else if (slope >= 5f) {
			extendSelection(h, dx);
		}
	}

	/**
	 * Adds |dx| + 1 cells on the anchor row, starting at the smaller cell index and capped at the
	 * last column. Example: anchor cell 5, end cell 2 and dx 3 give cells 2 to 5.
	 */
	private void extendSelection (HitResult end, int dx) {
		int i = Math.min(cursor.cellIndex, end.cellIndex);
		int l = Math.min(
			i + Math.abs(dx), cells.size() - 1
		);

		while (i <= l) addToSelection(i++, cursor.row);
	}

	/**
	 * Skips a cell that is already present, and adds nothing when any current entry lies on a
	 * collapsed row; otherwise findByIndex builds the hit from row y and cell x.
	 */
	private void addToSelection (int x, int y) {
		for (HitResult r : dragSelection) {
			if (r.cellIndex == x && r.row == y) return;
			else if (r.node.collapsed) return;
		}

		dragSelection.add(hitTester.findByIndex(y, x));
	}

	/**
	 * Stops edge scrolling, then confirms any drag, then checks for a click: the release must land
	 * on the same item and column as the touch down, or the gesture is cancelled.
	 */
	@Override
	public void onTouchUp (float screenX, float screenY, int pointer) {
		scrollVelocity.x = 0;
		scrollVelocity.y = 0;

		if (dragging) confirmBatch();

		scrollPane.setPassThrough(false);

		HitResult h = hitTester.hitTest(screenX, screenY);

		// Check for click
		if (h.node==null || h.item != cursor.item
			|| h.cellIndex != cursor.cellIndex) {
			gestureHandler.cancel();
			return;
		}

		// Process click
		if (cells == null || cursor.cellIndex >= cells.size()) {
			gestureHandler.cancel(); return;
		}

		// Collapsed rows pass the click on to the listener
		if (cursor.node.collapsed) {
			gestureHandler.cancel();
			selectListener.onClick(0, cursor); return;
		}

		// Each earlier return cancels the gesture; this is the only path that finishes it.
		gestureHandler.finish();
	}


	/**
	 * Two-row table giving source and destination for the start and end of a batch. The width is
	 * fixed at 250 scaled units, and buildContent stacks the message, the table and a scale
	 * control.
	 */
	final static class ConfirmBatchDialog extends MessageDialog {
		private final Table<Row<String>> rows;


		public ConfirmBatchDialog (
			Context context, HitResult start, HitResult end,
			String startDestination, String endDestination
		){
			super(context, "Change routing?", "");

			this.rows = new Table<>(context);

			this.setMessage("Confirm batch routing");

			this.rows.setColumns(new Column[]{
				new Column("", false, 1),
				new Column("Source", false, 1),
				new Column("Destination", false, 1)
			});

			RowList<String> r = new RowList<>();
			r.add("", "Start",
				Channel.describe(start.item, start.node.group), startDestination);

			r.add("", "End",
				Channel.describe(end.item, end.node.group), endDestination);

			rows.setRows(r);
			this.addWidget(rows);
		}

		public float getDialogWidth (float pw, float ph) {
			return Dimens.scale * 250f;
		}

		@Override
		public InputHandler buildContent () {
			StackLayout root = new StackLayout(Dimens.spacing * 2f);
			root.addTop(body);

			root.content = this.rows;
			root.addBottom(new ScaleControl(context, Dimens.spacing * 2f));

			return root.build();
		}
	}

	/**
	 * Shows the column's current source, or "-" when the cell has no selected row, above the new
	 * source, both with the same destination.
	 */
	final static class ConfirmRouteDialog extends MessageDialog {
		private final Table<Row<String>> rows;


		public ConfirmRouteDialog (
			Context context, Pair<RoutingPanel.RouteRow, Channel> conn,
			HitResult target, String destination
		){
			super(context, "Change routing?", "");

			this.rows = new Table<>(context);

			this.setMessage("Confirm routing");

			this.rows.setColumns(new Column[]{
				new Column("", false, 1),
				new Column("Source", false, 1),
				new Column("Destination", false, 1)
			});

			RowList<String> r = new RowList<>();

			if (conn.first == null) r.add("", "Current", "-", destination);
			else r.add("", "Current",
				Channel.describe(conn.second, conn.first.group), destination
			);

			r.add("", "New",
				Channel.describe(target.item, target.node.group), destination
			);

			rows.setRows(r);
			this.addWidget(rows);
		}

		public float getDialogWidth (float pw, float ph) {
			return Dimens.scale * 250f;
		}

		@Override
		public InputHandler buildContent () {
			StackLayout root = new StackLayout(Dimens.spacing * 2f);
			root.addTop(body);

			root.content = this.rows;
			root.addBottom(new ScaleControl(context, Dimens.spacing * 2f));

			return root.build();
		}
	}
}
