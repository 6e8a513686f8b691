/*
 * Builds a tabbed editor for a reverb effect slot. A TabBar bound to the selectedTab property
 * picks one of five panels, and selectTab marks only the chosen panel active. It also re-lays out
 * the editor once the editor has a width. applyEffect binds the home, space and texture tab
 * controls to named slot properties, then hands the slot to EqPanel and EchoesPanel. The echoes
 * panel overlays a drawn grid with a draggable tap diagram. Each tap maps its time and level
 * properties onto the grid rectangle, and the selected tap's properties are rebound to the side
 * dials.
 */
package blob.editors;

import blob.context.Context;
import blob.metrics.Dimens;
import blob.property.Property;
import blob.property.ValueListener;
import blob.buttons.Button;
import blob.color.ColorUtil;
import blob.container.Container;
import blob.css.CssDocument;
import blob.curve.Curves;
import blob.knob.ArcKnob;
import blob.drawing.Drawer;
import blob.effects.EffectView;
import blob.factory.PropertyFactory;
import blob.and.TextStyles;
import blob.geom.PointF;
import blob.ids.ConsoleIds;
import blob.input.InputHandler;
import blob.knob.Knob;
import blob.label.Label;
import blob.layout.ColumnLayout;
import blob.layout.LabeledBox;
import blob.layout.LayoutBuilder;
import blob.layout.RowLayout;
import blob.layout.Overlay;
import blob.layout.StackLayout;
import blob.layout.TabContent;
import blob.math.Geometry;
import blob.rack.ParamContext;
import blob.render.Renderer;
import blob.reverb.HomeTab;
import blob.reverb.SpaceTab;
import blob.reverb.TextureTab;
import blob.app.AppContext;
import blob.amn.ArcBuilder;
import blob.equalizer2.Slot;
import blob.acn.Switch;
import blob.tree.ParamRow;
import blob.tree.ParamTable;
import blob.scale.ScaleControl;
import blob.tabs.TabBar;
import blob.tabs.TabItem;
import blob.format.Format;
import blob.ui.Widget;

import com.badlogic.gdx.graphics.g2d.PolygonRegion;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ReverbEditor extends EffectView implements ValueListener {
	private final TabBar tabs;
	/**
	 * Tab id written by the TabBar. The editor listens to it and switches panels in dataChanged.
	 */
	private final Property<Integer> selectedTab;
	private final Switch header;
	private final HomeTab homeTab;
	private final SpaceTab spaceTab;
	private final TextureTab textureTab;
	private final EqPanel eqTab;
	private final EchoesPanel echoesTab;

	/**
	 * Panel shown in the content area. Only selectTab sets it, and the constructor selects tab 0,
	 * so it already holds the home tab when buildRoot runs.
	 */
	private Widget currentTab;

	public ReverbEditor(Context context) {
		super(context);
		// The ids here must match the branches in selectTab. Echoes is id 2 and Texture is id 3.
		this.tabs = new TabBar(context, new TabItem[] { new TabItem(0, "Home"), new TabItem(1, "Space"), new TabItem(2, "Echoes"), new TabItem(3, "Texture"),
				new TabItem(4, "EQ") });
		this.selectedTab = PropertyFactory.create(0);
		this.header = new Switch(context);
		this.homeTab = new HomeTab(context);
		this.spaceTab = new SpaceTab(context);
		this.textureTab = new TextureTab(context);
		this.eqTab = new EqPanel(context);
		this.echoesTab = new EchoesPanel(context);

		addChild(this.header);
		this.tabs.bind(this.selectedTab);
		this.selectedTab.addListener(this);
		addChild(this.tabs);
		addChild(this.homeTab);
		addChild(this.spaceTab);
		addChild(this.textureTab);
		addChild(this.eqTab);
		addChild(this.echoesTab);
		// Sets currentTab before any layout. layout() is only called if the editor already has a
		// positive width.
		selectTab(0);
	}

	@Override
	public final void applyEffect(Slot<?> el, ParamContext ctx, int slot, AppContext<?> app) {
		applyHome(el);
		applySpace(el);
		applyTexture(el);
		this.eqTab.applyEq(el);
		this.echoesTab.applyEchoes(el);
	}

	private void applyTexture(Slot<?> el) {
		this.textureTab.impulse.bindValue(el.findProperty("diffImp"));
		this.textureTab.density.bindValue(el.findProperty("diffDens"));
		this.textureTab.early.bindValue(el.findProperty("diffEarly"));
		this.textureTab.mid.bindValue(el.findProperty("diffMid"));
		this.textureTab.late.bindValue(el.findProperty("diffLate"));
		this.textureTab.modDepth.bindValue(el.findProperty("modDepth"));
		this.textureTab.modRate.bindValue(el.findProperty("modRate"));
	}

	private void applySpace(Slot<?> el) {
		this.spaceTab.reflectionModel.bindValue(el.findProperty("reflModel"));
		this.spaceTab.erDirSnd.bindValue(el.findProperty("erDirSnd"));
		this.spaceTab.erSt.bindValue(el.findProperty("erSt"));
		this.spaceTab.erWidth.bindValue(el.findProperty("erWidth"));
		this.spaceTab.erLen.bindValue(el.findProperty("erLen"));
		this.spaceTab.erLvl.bindValue(el.findProperty("erLvl"));
		this.spaceTab.lateLvl.bindValue(el.findProperty("lateLvl"));
		this.spaceTab.subLvl.bindValue(el.findProperty("subLvl"));
	}

	private void applyHome(Slot<?> el) {
		this.homeTab.preDelay.bindValue(el.findProperty("pDly"));
		this.homeTab.decay.bindValue(el.findProperty("decay"));
		// "lc" and "hi" are also bound by EqPanel's output panel, so those controls and these edit
		// the same properties.
		this.homeTab.lowCut.bindValue(el.findProperty("lc"));
		this.homeTab.highCut.bindValue(el.findProperty("hi"));
	}

	@Override
	public final InputHandler buildRoot() {
		// the visible tab gets the largest preferred size of the home, space and texture tabs
		PointF size = new PointF(this.homeTab.getPreferredSize());
		size.max(this.spaceTab.getPreferredSize());
		size.max(this.textureTab.getPreferredSize());
		this.currentTab.setSize(size.x, size.y);
		// The scale control is overlaid on the tab bar, and the header switch is overlaid on the
		// tab content below it.
		ScaleControl scaleControl = new ScaleControl(this.context);
		scaleControl.setSize(Dimens.unitWidth * 5.0F, Dimens.padding);
		LayoutBuilder cl = new ColumnLayout(0, Dimens.unit);
		cl.add(new Overlay(scaleControl, this.tabs).build());
		cl.add(new Overlay(new TabContent(this.currentTab).build(), this.header).build());
		return cl.build();
	}

	/**
	 * Values outside 0–4 leave currentTab unchanged. The loop then reapplies the same active
	 * flags.
	 */
	private void selectTab(Integer t) {
		if (t.intValue() == 0) {
			this.currentTab = this.homeTab;
		}
		if (t.intValue() == 1) {
			this.currentTab = this.spaceTab;
		}
		if (t.intValue() == 2) {
			this.currentTab = this.echoesTab;
		}
		if (t.intValue() == 3) {
			this.currentTab = this.textureTab;
		}
		if (t.intValue() == 4) {
			this.currentTab = this.eqTab;
		}
		// Only the panel identical to currentTab becomes active. Every other panel is deactivated.
		for (Widget panel : new Widget[] { this.homeTab, this.spaceTab, this.textureTab, this.eqTab, this.echoesTab })
			panel.setActive((panel == this.currentTab));
		if (this.width > 0.0F)
			layout();
	}

	@Override
	public final void dataChanged(Object data, Object source) {
		selectTab((Integer) data);
	}

	/**
	 * Three labeled sections (damping, color, output), each made of a low and a high KnobRowPanel.
	 */
	static final class EqPanel extends Container {
		private final KnobRowPanel dampLowPanel = new KnobRowPanel(context);
		private final KnobRowPanel dampHighPanel = new KnobRowPanel(context);
		private final Label dampingLabel = new Label(context, "Damping");
		private final Switch dampingSwitch = new Switch(context);
		private final KnobRowPanel colorLowPanel = new KnobRowPanel(context);
		private final KnobRowPanel colorHighPanel = new KnobRowPanel(context);
		private final Label colorLabel = new Label(context, "Color");
		private final Switch colorSwitch = new Switch(context);
		private final KnobRowPanel outputLowPanel = new KnobRowPanel(context);
		private final KnobRowPanel outputHighPanel = new KnobRowPanel(context);
		private final Label outputLabel = new Label(context, "Output");
		private final Switch outputSwitch = new Switch(context);

		public EqPanel(Context context) {
			super(context);
			addChild(this.dampingSwitch);
			addChild(this.dampHighPanel);
			addChild(this.dampLowPanel);
			addChild(this.dampingLabel);
			addChild(this.colorSwitch);
			addChild(this.colorHighPanel);
			addChild(this.colorLowPanel);
			addChild(this.colorLabel);
			addChild(this.outputSwitch);
			addChild(this.outputHighPanel);
			addChild(this.outputLowPanel);
			addChild(this.outputLabel);
		}

		/**
		 * Controls that get no property are deactivated. The damping and output low panels keep
		 * only their left dial, and the color low panel keeps both dials but no knob.
		 */
		public final void applyEq(Slot<?> el) {
			this.dampLowPanel.knob.setActive(false);
			this.dampLowPanel.leftDial.bindValue(el.findProperty("dampLc"));
			this.dampLowPanel.rightDial.setActive(false);
			this.dampHighPanel.knob.bindValue(el.findProperty("dampHiT"));
			this.dampHighPanel.leftDial.bindValue(el.findProperty("dampHiF"));
			this.dampHighPanel.rightDial.bindValue(el.findProperty("dampHiG"));
			this.colorLowPanel.knob.setActive(false);
			this.colorLowPanel.leftDial.bindValue(el.findProperty("colorF"));
			this.colorLowPanel.rightDial.bindValue(el.findProperty("colorG"));
			this.colorHighPanel.knob.bindValue(el.findProperty("colorHiT"));
			this.colorHighPanel.leftDial.bindValue(el.findProperty("colorHiF"));
			this.colorHighPanel.rightDial.bindValue(el.findProperty("colorHiG"));
			this.outputLowPanel.knob.setActive(false);
			this.outputLowPanel.leftDial.bindValue(el.findProperty("lc"));
			this.outputLowPanel.rightDial.setActive(false);
			this.outputHighPanel.knob.bindValue(el.findProperty("hiT"));
			this.outputHighPanel.leftDial.bindValue(el.findProperty("hi"));
			this.outputHighPanel.rightDial.bindValue(el.findProperty("hiG"));
		}

		@Override
		public final InputHandler buildLayout() {
			float unit = Dimens.unit;
			RowLayout root = new RowLayout(0, unit * 5.0F);
			RowLayout dampRow = new RowLayout(0, unit);
			dampRow.add(this.dampLowPanel);
			dampRow.add(this.dampHighPanel);
			root.add(new LabeledBox(this.dampingLabel, this.dampingSwitch, dampRow.build()).build());
			RowLayout colorRow = new RowLayout(0, unit);
			colorRow.add(this.colorLowPanel);
			colorRow.add(this.colorHighPanel);
			root.add(new LabeledBox(this.colorLabel, this.colorSwitch, colorRow.build()).build());
			RowLayout outputRow = new RowLayout(0, unit);
			outputRow.add(this.outputLowPanel);
			outputRow.add(this.outputHighPanel);
			root.add(new LabeledBox(this.outputLabel, this.outputSwitch, outputRow.build()).build());
			return root.build();
		}
	}

	/**
	 * Edits one echo tap at a time. The dials follow whichever tap the diagram's selectedTap
	 * names, and the side label shows that tap's channel.
	 */
	public static final class EchoesPanel extends Container implements ValueListener {
		private final GridDiagram gridDiagram = new GridDiagram(context);
		private final TapDiagram tapDiagram = new TapDiagram(context, this.gridDiagram);
		private final ArcKnob timeDial = new ArcKnob(context);
		private final ArcKnob levelDial = new ArcKnob(context);
		private final Button tapToggle = new Button(context, "");
		private final Button echoesEnableButton = new Button(context, "");
		private final Label sideLabel = new Label(context, "");
		private final Switch sideSwitch = new Switch(context);

		public EchoesPanel(Context context) {
			super(context);
			addChild(this.sideSwitch);
			addChild(this.timeDial);
			addChild(this.levelDial);
			addChild(this.tapToggle);
			addChild(this.echoesEnableButton);
			addChild(this.sideLabel);
			addChild(this.gridDiagram);
			addChild(this.tapDiagram);
			// Selecting a tap in the diagram, by touch or by applyEchoes, rebinds the side dials
			// through dataChanged.
			this.tapDiagram.selectedTap.addListener(this);
		}

		/**
		 * loadTaps must run before selectedTap is set, because selectTap reads the freshly loaded
		 * list. The "echoes" table is expected to have at least one row for index 0.
		 */
		public final void applyEchoes(Slot<?> el) {
			this.echoesEnableButton.bindValue(el.findProperty("echoesOn"));
			this.tapDiagram.loadTaps(el.getList("echoes"));
			this.tapDiagram.selectedTap.setValue(Integer.valueOf(0), this);
		}

		/**
		 * For example, with 8 taps n is 4, so taps 0–3 show "Left" and taps 4–7 show "Right".
		 */
		private void selectTap(Integer t) {
			TapPoint tap = this.tapDiagram.taps.get(t);
			// taps in the second half of the list belong to the right channel
			int n = this.tapDiagram.taps.size() / 2;
			boolean right = (t.intValue() >= n);
			this.sideLabel.setText(right ? "Right" : "Left");
			// Each control is detached from the previous tap before the new tap's properties are
			// bound.
			this.timeDial.detach();
			this.levelDial.detach();
			this.tapToggle.detach();
			this.timeDial.bindValue(tap.timeValue);
			this.levelDial.bindValue(tap.levelValue);
			this.tapToggle.bindValue(tap.enabledValue);
		}

		@Override
		public final InputHandler buildLayout() {
			float unit = Dimens.unit;
			StackLayout cl = new StackLayout(0.0F);
			cl.content = new Overlay(this.gridDiagram, this.tapDiagram);
			ColumnLayout root = new ColumnLayout(0, unit);
			root.add(this.echoesEnableButton);
			ColumnLayout side = new ColumnLayout(0, unit);
			side.add(this.timeDial);
			side.add(this.levelDial);
			side.add(this.tapToggle);
			root.add(new LabeledBox(this.sideLabel, this.sideSwitch, side.build()).build());
			cl.add(root.build());
			return cl.build();
		}

		@Override
		public final void dataChanged(Object data, Object source) {
			selectTap((Integer) data);
		}
	}

	/**
	 * Draws the background, 6 horizontal and 11 vertical grid lines, and their value labels. It
	 * publishes the plot rectangle that TapDiagram uses to place taps and to read drags.
	 */
	public static final class GridDiagram extends Widget {
		/**
		 * Plot rectangle in the same coordinates as posX/posY. It is recomputed by layout.
		 */
		public float gridLeft;
		public float gridBottom;
		public float gridWidth;
		public float gridHeight;
		private final float[] rowYs;
		private final Label[] rowLabels;
		private final float[] columnXs;
		private final Label[] columnLabels;
		float gridColor;
		final Switch background;

		public GridDiagram(Context context) {
			super(context);
			this.rowYs = new float[6];
			this.rowLabels = new Label[6];
			this.columnXs = new float[11];
			this.columnLabels = new Label[11];
			this.background = new Switch(context, "diagram-grid");
			// Must run before the label loops, because each label takes gridColor.
			applyStyle(this.background.section);
			// Row labels run from -40 in steps of 50/5 = 10, giving -40, -30, -20, -10, 0 and 10.
			float f = -40.0F;
			for (int i = 0; i < this.rowLabels.length; i++) {
				Label label = new Label(context, Format.format(f, 0, false), 0, 1);
				label.setStyle(TextStyles.scaleLabel);
				label.setColor(this.gridColor);
				this.rowLabels[i] = label;
				f += 50.0F / (this.rowLabels.length - 1);
			}
			// Column labels run from 0 in steps of 200/10 = 20, giving 0, 20, …, 200.
			float v = 0.0F;
			for (int j = 0; j < this.columnLabels.length; j++) {
				Label label = new Label(context, Format.format(v, 0, false), 0, 1);
				label.setStyle(TextStyles.scaleLabel);
				label.setColor(this.gridColor);
				this.columnLabels[j] = label;
				v += 200.0F / (this.columnLabels.length - 1);
			}
		}

		private void applyStyle(CssDocument.Section source) {
			this.gridColor = ColorUtil.parse(source.getValue("color"));
		}

		@Override
		public final void detach() {
		}

		@Override
		public final void fireListeners() {
			super.fireListeners();
			this.background.fireListeners();
			for (int i = 0; i < this.columnLabels.length; i++) {
				this.columnLabels[i].fireListeners();
			}
			for (int i = 0; i < this.rowLabels.length; i++) {
				this.rowLabels[i].fireListeners();
			}
		}

		@Override
		public final void layout() {
			this.background.setBounds(this.posX, this.posY, this.width, this.height);
			float top = Dimens.small * 10.0F;
			float labelWidth = Dimens.small * 30.0F;
			float labelHeight = labelWidth * 1.1F;
			float margin = Dimens.small * 10.0F;
			this.gridLeft = this.posX + labelHeight;
			this.gridWidth = this.width - labelHeight - labelWidth * 0.5F;
			this.gridBottom = this.posY + margin;
			this.gridHeight = this.height - margin - top * 2.0F;
			float dy = this.gridHeight / (this.rowYs.length - 1);
			float y = this.gridBottom + this.gridHeight;
			for (int i = 0; i < this.rowYs.length; i++) {
				// Row 0 is the top line (gridBottom + gridHeight), and each later row is dy lower.
				this.rowYs[i] = y;
				y -= dy;
			}
			y = this.gridBottom + this.gridHeight;
			for (int j = 0; j < this.rowLabels.length; j++) {
				// Label j is centred vertically on row line j and placed in the left margin.
				this.rowLabels[j].setBounds(this.posX, y - top * 0.5F, labelWidth, top);
				y -= dy;
			}
			float columnLabelY = this.posY + this.height - top * 1.3F;
			float dx = this.gridWidth / (this.columnLabels.length - 1);
			float xp = this.gridLeft;
			for (int k = 0; k < this.columnXs.length; k++) {
				this.columnXs[k] = xp;
				// Each column label is one column spacing wide and centred on its line.
				this.columnLabels[k].setBounds(xp - dx * 0.5F, columnLabelY, dx, top);
				xp += dx;
			}
		}

		@Override
		public final void draw(Renderer r, float parentAlpha) {
			if (!this.active)
				return;
			this.background.draw(r, parentAlpha);
			r.setPackedColor(this.gridColor);
			for (int j = 0; j < this.rowYs.length; j++)
				r.drawTexture(this.batch, this.gridLeft, this.rowYs[j], this.gridWidth, Dimens.small);
			for (int k = 0; k < this.columnXs.length; k++)
				r.drawTexture(this.batch, this.columnXs[k], this.gridBottom, Dimens.small, this.gridHeight);
			for (int i = 0; i < this.rowLabels.length; i++)
				this.rowLabels[i].draw(r, parentAlpha);
			for (int i = 0; i < this.columnLabels.length; i++)
				this.columnLabels[i].draw(r, parentAlpha);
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

	/**
	 * Draws one dot per echo tap over the grid and lets the user drag a dot to change that tap's
	 * time and level. selectedTap names the dot last touched.
	 */
	public static final class TapDiagram extends Widget implements ValueListener {
		final Property<Integer> selectedTap;
		final List<TapPoint> taps;
		private final ReverbEditor.GridDiagram grid;
		private final float leftColor;
		private final float rightColor;
		private final float disabledColor;
		private PolygonRegion dotTexture;
		private PolygonRegion selectionRing;
		private boolean dragging;
		protected final Drawer drawer;
		private float hitRadius;
		/**
		 * Distance from the touch point to the dot centre at touch-down. Keeping it during the
		 * drag stops the dot from jumping under the finger.
		 */
		private float dragOffsetX;
		private float dragOffsetY;

		public TapDiagram(Context context, ReverbEditor.GridDiagram grid) {
			super(context);
			this.selectedTap = PropertyFactory.create(0);
			this.taps = new ArrayList<>();
			// Placeholder shapes until layout builds the real arcs.
			this.dotTexture = this.context.ui.shapes().emptyShape;
			this.selectionRing = this.context.ui.shapes().emptyShape;
			this.drawer = new Drawer();
			this.grid = grid;
			this.leftColor = ColorUtil.rgb(0, 162, 232);
			this.rightColor = ColorUtil.rgb(104, 232, 25);
			this.disabledColor = ColorUtil.rgb(170, 170, 170);
			this.drawer.setStyle(this.palette.skin.getRule("diagram"));
		}

		/**
		 * Creates one TapPoint per row in table order, so index i matches row i. The first half of
		 * the list is the left channel.
		 */
		public final void loadTaps(ParamTable table) {
			this.taps.clear();
			for (ParamRow row : table.getRows())
				this.taps.add(createTap(row));
		}

		/**
		 * Listens to all three properties so that any change recomputes the screen positions
		 * through dataChanged.
		 */
		private TapPoint createTap(ParamRow row) {
			Property timeValue = row.findProperty("t");
			Property levelValue = row.findProperty(ConsoleIds.LEVEL);
			Property enabledValue = row.findProperty(ConsoleIds.ENABLED);
			timeValue.addListener(this);
			levelValue.addListener(this);
			enabledValue.addListener(this);
			return new TapPoint(timeValue, levelValue, enabledValue);
		}

		@Override
		public final void detach() {
			Iterator<TapPoint> iterator = this.taps.iterator();
			while (iterator.hasNext()) {
				TapPoint tp = iterator.next();
				tp.levelValue.removeListener(this);
				tp.timeValue.removeListener(this);
				tp.enabledValue.removeListener(this);
			}
			this.taps.clear();
		}

		@Override
		public final void layout() {
			float radius = Dimens.small * 10.0F;
			this.hitRadius = radius * 1.5F;
			ArcBuilder arcBuilder = this.context.ui.shapes().arcs;
			this.dotTexture = ArcBuilder.buildArc(0f, 0f, radius, radius, 0f, 360.0F, this.batch, 4);
			this.selectionRing = ArcBuilder.buildArc(0f, 0f, this.hitRadius, Dimens.unit, 0f, 360.0F, this.batch, 4);
			dataChanged(null, null);
		}

		@Override
		public final void draw(Renderer r, float parentAlpha) {
			for (int i = 0; i < this.taps.size(); i++) {
				TapPoint tap = this.taps.get(i);
				if (tap.enabledValue.getValue().booleanValue()) {
					int n = this.taps.size() / 2;
					r.setPackedColor((i < n) ? this.leftColor : this.rightColor);
				} else {
					r.setPackedColor(this.disabledColor);
				}
				r.drawRegion(this.dotTexture, tap.screenX, tap.screenY);
				if (this.selectedTap.getValue().intValue() == i) {
					r.setPackedColor(this.drawer.color);
					r.drawRegion(this.selectionRing, tap.screenX, tap.screenY);
				}
			}
		}

		@Override
		public final void dataChanged(Object data, Object source) {
			for (TapPoint tap : this.taps) {
				tap.screenX = this.grid.gridLeft + this.grid.gridWidth * Curves.getNormalized(tap.timeValue);
				tap.screenY = this.grid.gridBottom + this.grid.gridHeight * (1.0F - Curves.getNormalized(tap.levelValue));
			}
		}

		@Override
		public final boolean onTouchDown(float x, float y, int pointer) {
			// Shifts the touch by posX/posY into the frame that screenX/screenY use.
			x += this.posX;
			y += this.posY;
			for (int i = 0; i < this.taps.size(); i++) {
				TapPoint tap = this.taps.get(i);
				// The grab radius is 1.5 × hitRadius, which is 22.5 small units. The first tap in
				// list order within that radius wins.
				float radius = this.hitRadius * 1.5F;
				if (isNear(x, y, tap.screenX, tap.screenY, radius)) {
					this.dragOffsetX = tap.screenX - x;
					this.dragOffsetY = tap.screenY - y;
					this.selectedTap.setValue(Integer.valueOf(i), this);
					this.dragging = true;
					return true;
				}
			}
			this.dragging = false;
			return false;
		}

		@Override
		public final void onTouchDragged(float x, float y) {
			if (!this.dragging)
				return;
			x += this.posX;
			y += this.posY;
			TapPoint tap = this.taps.get(this.selectedTap.getValue().intValue());
			if (tap == null)
				return;
			// This is the inverse of dataChanged. The touch plus the stored offset is turned into
			// a fraction of the plot and clamped. Level is flipped with 1 − level to match the
			// mapping in dataChanged.
			float time = Geometry.clamp((x - this.grid.gridLeft + this.dragOffsetX) / this.grid.gridWidth);
			float level = Geometry.clamp((y - this.grid.gridBottom + this.dragOffsetY) / this.grid.gridHeight);
			Curves.setValue(tap.timeValue, time, this);
			Curves.setValue(tap.levelValue, 1.0F - level, this);
		}

		@Override
		public final void onTouchUp(float x, float y, int pointer) {
			this.dragging = false;
		}
	}

	/**
	 * The three properties of one echo tap, plus its cached screen position, which
	 * TapDiagram.dataChanged recomputes.
	 */
	static final class TapPoint {
		final Property<Float> timeValue;
		final Property<Float> levelValue;
		final Property<Boolean> enabledValue;
		public float screenX;
		public float screenY;

		TapPoint(Property<Float> timeValue, Property<Float> levelValue, Property<Boolean> enabledValue) {
			this.timeValue = timeValue;
			this.levelValue = levelValue;
			this.enabledValue = enabledValue;
		}
	}

	/**
	 * A knob above two dials in one column. The fields are package-visible so that EqPanel can
	 * bind or deactivate each control.
	 */
	static final class KnobRowPanel extends Container {
		final Knob knob = new Knob(context);
		final ArcKnob leftDial = new ArcKnob(context);
		final ArcKnob rightDial = new ArcKnob(context);

		public KnobRowPanel(Context context) {
			super(context);
			addChild(this.knob);
			addChild(this.leftDial);
			addChild(this.rightDial);
		}

		@Override
		public final InputHandler buildLayout() {
			ColumnLayout column = new ColumnLayout(0, Dimens.unit);
			column.add(this.knob);
			column.add(this.leftDial);
			column.add(this.rightDial);
			return column.build();
		}
	}
}
