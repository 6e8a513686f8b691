/*
 * Scrollable routing panel that wires a LaneView model, a column header, a GridView row header and
 * the RouteGrid together, all styled from the selection-grid skin section. setRouteData has to run
 * before setCells, because it wraps the groups in a RowSet and hands that to the model, the row
 * header and the grid. Collapsing a row changes the slot layout, so setRowCollapsed lays out the
 * model, the row header and, once the panel has a width, the whole panel again. draw renders in
 * three scissored batch slots with different scroll translations, and the drag callbacks send
 * input to the headers or the grid according to isOverHeaders.
 */
package blob.act;

import blob.context.Context;
import blob.app.AppContext;
import blob.geom.PointF;
import blob.geom.Rect;
import com.badlogic.gdx.Gdx;
import blob.render.Renderer;
import blob.act.GridView.HitResult;
import blob.scroll.BothAxesScrollPane;
import blob.signal.Channel;
import blob.routing.Group;
import blob.routing.GroupList;
import blob.css.CssDocument;
import blob.ui.ConfirmSetting;

import com.badlogic.gdx.graphics.g2d.LayerPolygonSpriteBatch;

import java.util.ArrayList;
import java.util.List;

public final class RoutingPanel extends BothAxesScrollPane implements ConfirmSetting {
	private final RouteHeader header;
	private final GridView rowHeader;

	private final RouteGrid grid;
	private final LaneView gridModel;

	private RowSet rowData;


	public RoutingPanel (
		Context context, int index, int count
	) {
		super(context);

		CssDocument.Section section = this.palette.skin.getSection("selection-grid");

		RouteStyle s = new RouteStyle();
		s.applyStyle(section);

		this.gridModel = new LaneView(context, index, count, s);
		this.header = new RouteHeader(context, gridModel, s);

		// Tapping a row header toggles that row's collapse and, when the row has just collapsed,
		// scrolls it into view.
		this.rowHeader = new GridView(
			context, gridModel, this.header, s, (i, hit) -> {
				setRowCollapsed(hit.node, !hit.node.collapsed);

				if (hit.node.collapsed) {
					scrollToRow(hit);
				}
			}
		);

		// Taps on a collapsed row in the grid expand it and scroll to the tapped column's current
		// selection.
		this.grid = new RouteGrid(
			context, s, gridModel, rowHeader, header, this, (i, hit) -> {
				setRowCollapsed(hit.node, false);
				scrollToCell(hit);
			}
		);

		this.addItem(grid);
		this.listener = this;
	}

	public void collapseAll (boolean collapsed) {
		// Horizontal scroll is reset to 0 while the vertical scroll is kept.
		scrollTo(new PointF(0, this.scrollY));

		for (RouteRow r : rowData.rows) {
			setRowCollapsed(r, collapsed);
		}
	}

	private void setRowCollapsed (RouteRow r, boolean collapsed) {
		// Rows with fewer than three channels never change collapse state, so they always show
		// every slot.
		if (r.group.items.size() < 3) {
			return;
		}

		r.collapsed = collapsed;
		gridModel.layoutCells();
		this.rowHeader.relayout();

		// Re-layout
		if (this.width > 0) {
			this.layout();
		}
	}

	/**
	 * Returns early when the row's span lies inside the visible range. Otherwise it scrolls to
	 * minus the row offset, plus half of (width - header.width) only when that is negative.
	 * Example: offset 300, width 200 and header 100 give -300.
	 */
	private void scrollToRow (HitResult h) {
		float minX = this.posX - this.scrollX;
		float maxX = minX + width;

		float x0 = h.node.offset;
		float x1 = x0 + h.node.width;

		if (x0 >= minX && x1 <= maxX) return;

		float offset =
			-h.node.offset + Math.min(0, (this.width - header.width) * .5f);

		scrollTo(new PointF(offset, this.scrollY));
	}

	/**
	 * Scroll to a selected input
	 */
	private void scrollToCell (HitResult h) {
		// Scroll to the current destination
		RouteCell c = this.grid.cellAt(h.cellIndex);
		// Nothing happens when the column has no selected channel. x is minus the slot's x, plus
		// the header width, plus half of any positive space beyond the header. Example: slot x
		// 500, header 100 and width 400 give -500 + 100 + 150 = -250.
		if (c.selectedItem == null) return;

		// Calculate x-scroll
		float x = -this.rowHeader.findBounds(c.selectedRow, c.selectedItem).x + this.header.width +
			Math.max(0, (width - header.width) * .5f);

		scrollTo(new PointF(x, this.scrollY));
	}

	/**
	 * Only stores the count on the model; no layout runs here.
	 */
	public final void setCount (int count) {
		this.gridModel.count = count;
	}

	@Override
	public final void setConfirm (boolean b) {
		this.grid.confirmRouting = b;
	}

	/**
	 * Builds fresh RouteRow objects, so every row starts expanded again.
	 */
	public void setRouteData (GroupList<Channel> data) {
		this.rowData = new RowSet(data);
		this.gridModel.model = this.rowData;
		this.rowHeader.setModel(rowData);

		// Update grid source
		this.grid.source = rowData;
	}

	public void setCells (List<RouteCell> cells) {
		this.grid.setCells(cells);
	}


	public void setLabels (List<String> labels) {
		this.header.setLabels(labels);
	}

	public void setDestinationList (
		Group<Channel> destinations,
		AppContext<?> app
	){
		this.header.setRoutes(destinations, app);
	}


	@Override
	public void update () {
		super.update();
		this.gridModel.update();

		this.grid.update();
		this.header.update();
		this.rowHeader.update();
	}

	@Override
	public void dispose () {
		super.dispose();

		this.gridModel.dispose();
		this.grid.dispose();
		this.header.dispose();
		this.rowHeader.dispose();
	}

	/**
	 * Recomputes the cell layout, sizes both headers with unbounded extents, then uses the row
	 * header's measured size and the model's total length to size the model and the grid.
	 * super.layout runs last, after every child has its bounds.
	 */
	@Override
	public void layout () {
		gridModel.layoutCells();

		this.header.scrollLimit = height;
		this.header.setBounds(
			this.posX, this.posY,
			Integer.MAX_VALUE, Integer.MAX_VALUE
		);

		this.rowHeader.viewSpan = width - header.width;
		this.rowHeader.setBounds(
			this.posX + this.header.width, this.posY,
			Integer.MAX_VALUE, Integer.MAX_VALUE
		);

		gridModel.setViewSize(width, height);

		float contentLength = gridModel.totalLength();
		gridModel.setFrames(new Rect(
			posX, posY + this.rowHeader.height,
			this.header.width, 0
		), new Rect(
			posX + this.header.width,
			posY + this.rowHeader.height * .5f,
			0, 0
		));

		this.gridModel.setBounds(
			this.posX + this.header.width,
			this.posY,
			this.rowHeader.width,
			contentLength + rowHeader.height
		);

		this.grid.setBounds(
			this.posX + this.header.width,
			this.posY + rowHeader.height,
			rowHeader.width,
			contentLength
		);

		super.layout();
	}

	@Override
	public void draw (Renderer batch, float parentAlpha) {
		// Draw row header background
		header.drawPanel(batch, parentAlpha);

		LayerPolygonSpriteBatch raw = batch.nextSlot().batch;

		// Gdx scissor rectangles use a bottom-left origin, so the panel's y is flipped against the
		// screen height.
		final int scissorY = Math.round(Gdx.graphics.getHeight() - this.height - this.posY);
		final int x_ = (int) (header.posX + header.width);

		raw.setScissor(x_, scissorY,
			(int) (this.width - x_ + posX),
			(int) this.height + (int) this.posY
		);

		// First slot: grid and row labels, translated by horizontal scroll only and clipped to the
		// right of the column header.
		this.transform.setToTranslation(this.scrollX, 0, 0);
		raw.setTransformMatrix(this.transform);
		raw.begin();

		// Draw grid
		gridModel.setOffset(-this.scrollX, -this.scrollY);
		gridModel.draw(batch, parentAlpha);

		gridModel.drawItems(batch);

		// Draw labels
		rowHeader.setScroll(-this.scrollX);
		rowHeader.draw(batch, parentAlpha);

		// Draw column headers
		raw = batch.nextSlot().batch;
		raw.setScissor((int) this.posX,
			scissorY, (int) width,
			(int) (height - rowHeader.height)
		);

		// Second slot: column header and column lines, translated by vertical scroll only and
		// clipped across the full width.
		this.transform.setToTranslation(0, this.scrollY, 0);
		raw.setTransformMatrix(this.transform);
		raw.begin();

		header.scrollOffset = -this.scrollY;
		header.draw(batch, parentAlpha);
		gridModel.drawColumns(batch);

		// Draw selections
		raw = batch.nextSlot().batch;
		// Third slot: selection highlights, translated by both scroll offsets so they stay over
		// their cells.
		this.transform.setToTranslation(this.scrollX, this.scrollY, 0);
		raw.setTransformMatrix(this.transform);

		final int x2 = (int) (header.posX + header.width);

		raw.setScissor(x2, scissorY,
				(int) (this.width - x2 + posX), (int) (height - rowHeader.height)
		);

		raw.begin();
		grid.draw(batch, parentAlpha);

		batch.flushSlot();
		this.renderBorder(batch);
	}

	@Override
	public boolean canFocus () {
		// Called for its side effect of clearing the grid's drag state.
		grid.canFocus();
		return true;
	}

	@Override
	public void onDragDown (int screenX, int screenY, int pointer, int button) {
		if (!active) return;

		// Header hits go to the row header first, with y pinned to its vertical centre so that
		// only x decides the hit. If it does not claim the touch, the column header gets it, and
		// everything else goes to the grid. onDragMove and onDragUp route input the same way.
		if (isOverHeaders(screenX, screenY)) {
			if (this.rowHeader.touchDown(
				screenX, (int) (this.rowHeader.posY +
					this.rowHeader.height * .5f), pointer, button
			)){
				return;
			}

			header.touchDown(screenX, screenY, pointer, button);
			return;
		}

		grid.touchDown(screenX, screenY, pointer, button);
	}

	@Override
	public void onDragMove (int screenX, int screenY, int pointer) {
		if (!active) return;

		if (isOverHeaders(screenX, screenY)) {
			if (this.rowHeader.handleDrag(screenX, (int)
				(this.rowHeader.posY + this.rowHeader.height * .5f), pointer)
			){
				return;
			}

			header.handleDrag(screenX, screenY, pointer);
			return;
		}

		grid.handleDrag(screenX, screenY, pointer);
	}

	@Override
	public void onDragUp (int screenX, int screenY, int pointer, int button) {
		if (!active) return;

		if (isOverHeaders(screenX, screenY)) {
			if (this.rowHeader.touchUp(screenX, (int)
					(this.rowHeader.posY + this.rowHeader.height * .5f),
				pointer, button
			)){
				return;
			}

			header.touchUp(screenX, screenY, pointer, button);
			return;
		}

		grid.touchUp(screenX, screenY, pointer, button);
	}

	/**
	 * Adds the scroll offsets to the screen point and tests each header on one axis only: the row
	 * header against y at its own x, and the column header against x at its own y.
	 */
	private boolean isOverHeaders (int screenX, int screenY) {
		float y = screenY + this.scrollY;
		float x = screenX + this.scrollX;

		return this.rowHeader.containsPoint(rowHeader.posX, y)
			|| this.header.containsPoint(x, header.posY);
	}


	/** Manages input slot configuration */
	public static final class RowSet {
		/**
		 * Each group is wrapped in one RouteRow in the same order, so rows.get(i).group is the
		 * i-th group.
		 */
		public final GroupList<Channel> groups;
		public final List<RouteRow> rows;

		public RowSet (GroupList<Channel> data) {
			rows = new ArrayList<>();
			groups = data;

			for (Group<Channel> route : data) {
				this.rows.add(new RouteRow(route));
			}
		}
	}

	/**
	 * Layout state for one group. drawBox and scrollToRow read slotWidth, offset and width, and a
	 * collapsed row counts as one visible slot.
	 */
	public static final class RouteRow {
		public float
			slotWidth,
			offset,
			width;

		public boolean collapsed;
		public final Group<Channel> group;


		public RouteRow (Group<Channel> group) {
			this.collapsed = false;
			this.group = group;
		}

		public final int visibleCount () {
			return this.collapsed ?
				1 : group.items.size();
		}
	}
}
