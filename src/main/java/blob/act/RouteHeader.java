/*
 * Builds a fixed-width header column with "FROM" and "TO" captions on top and one row below them
 * for each label or channel. setLabels and setRoutes replace the child rows. layout places the
 * captions and rows and builds the caption background mesh, which drawPanel paints along with both
 * captions. draw paints only the rows inside the scroll window.
 */
package blob.act;

import blob.context.Context;
import blob.batchedit.ChannelEditDialog;
import blob.button.ClickableWrapper;
import blob.container.Container;
import blob.app.AppContext;
import blob.label.ChannelLabel;
import blob.label.Label;
import blob.mesh.MeshBuilder;
import blob.render.Renderer;
import blob.signal.Channel;
import blob.routing.Group;
import blob.task.Task;
import blob.ui.Widget;
import blob.metrics.Dimens;



import java.util.List;

public final class RouteHeader extends Container {
	protected final LaneView model;

	private final Label fromHeader;
	private final Label toHeader;

	private final float borderColor;
	private final float rowGap;

	private MeshBuilder.Mesh background;

	/**
	 * Scroll window in vertical units: draw shows rows between posY + scrollOffset and scrollLimit
	 * beyond it, and touchDown subtracts scrollOffset.
	 */
	float scrollOffset, scrollLimit;


	public RouteHeader (Context con, LaneView m, RouteStyle s) {
		super(con);

		this.model = m;

		this.borderColor = s.colorBorder;

		this.rowGap = m.spacing;

		this.fromHeader = new Label(context, "FROM", 2);
		this.toHeader = new Label(context, "TO", 1);
	}

	public void setSourceModel (RoutingPanel.RowSet s) {
		this.model.model = s;
	}

	public void setLabels (List<String> labels) {
		new Task(() -> {
			children.clear();

			for (String t : labels) {
				addActor(new Label(context, t));
			}
		}).run();
	}

	/**
	 * Wrapped rows are unwrapped first; out-of-range indices and non-label rows give an empty
	 * string.
	 */
	public String labelAt (int c) {
		if (c >= children.size()) return "";

		Widget ch = children.get(c);
		if (ch instanceof ClickableWrapper) ch =
			((ClickableWrapper) ch).content;

		if (ch instanceof Label) {
			Label text = (Label) ch;

			return text.getText();
		}

		return "";
	}

	public void setRoutes (
		Group<Channel> group,
		AppContext<?> app
	){
		new Task(() -> {
			children.clear();

			// Channels with settings become clickable rows that open an edit dialog; the rest
			// become plain name labels.
			for (Channel route : group.items) {
				if (route.settings != null) {
					ChannelLabel label = new ChannelLabel(context);
					label.setChannel(route);

					ClickableWrapper item = new ClickableWrapper<>(context, label, 0);
					item.onClick = button -> {
						new ChannelEditDialog(
							context, route.settings, app
						).show();
					};

					this.addActor(item);
				}

				else {
					Label label = new Label(context, "");
					label.setText(route.getName());
					addActor(label);
				}
			}

		}).run();
	}

	@Override
	public void layout () {
		float y = posY;

		final float rowH = model.cellSize;
		final float totalH = model.cellSize * 2f + this.rowGap;
		final float colW = (120f * Dimens.scale);

		this.height = model.height;
		this.width = colW;

		// With scale 1: colW 120, pad 18, colW_ 72, so FROM starts at posX + 30 and TO at posX +
		// 18.
		final float pad = colW * .15f;
		final float colW_ = colW * .6f;

		this.fromHeader.setBounds(
			this.posX + colW - colW_ - pad,
			y, colW_, rowH);

		this.toHeader.setBounds(
			this.posX + pad,
			y + rowH, colW_, rowH);

		// Rows start one gap below the caption block.
		y = y + totalH + this.rowGap;

		// Lay out the labels and build the header background
		for (int i = 0; i < children.size(); ++i) {
			Widget w = children.get(i);
			// The (i - 1) term offsets row 0 upward by one gap, so it starts exactly at posY +
			// totalH; each later row adds rowH plus one gap.
			w.setBounds(posX,
				y + (rowH * i + (this.rowGap * (i - 1))),
				colW, rowH
			);
		}

		MeshBuilder builder = new MeshBuilder(1);
		builder.addRect(this.posX, this.posY, this.posX + width,
			this.posY + totalH, this.rowGap);

		// drawPanel depends on this mesh, so layout must run before drawPanel.
		this.background = builder.build(this.batch);
	}

	@Override
	public boolean touchDown (int screenX, int screenY, int pointer, int button) {
		float mY = this.toHeader.posY + this.toHeader.height;

		// Touches at or above the bottom edge of TO (after scroll) are declined so they reach
		// other handlers.
		if (!(screenY - scrollOffset > mY)) {
			return false;
		}

		return super.touchDown(screenX, screenY, pointer, button);
	}

	@Override
	public void draw (Renderer batch, float parentAlpha) {
		final float start = posY + scrollOffset;
		final float end = start + scrollLimit;

		for (int i = 0; i < children.size(); ++i) {
			Widget w = children.get(i);

			// Rows entirely outside the visible window are skipped.
			if (w.posY + w.height < start || w.posY > end){
				continue;
			}

			w.draw(batch, parentAlpha);
		}
	}

	public void drawPanel (Renderer batch, float parentAlpha) {
		batch.setColor(borderColor);
		this.background.draw(
			batch, 0, 0
		);

		fromHeader.draw(batch, parentAlpha);
		toHeader.draw(batch, parentAlpha);
	}
}
