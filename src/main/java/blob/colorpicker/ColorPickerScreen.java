/*
 * Assembles the colour-editing screen from the SV picker, a hue bar, an alpha bar, a hidden RGB
 * slider group and two swatches, all sharing one ColorShaders. bind wires every control to the
 * selected Color, with the picker and hue bar sharing one ColorModel so their HSV edits stay in
 * step. bind also keeps a copy of the palette, which push and pullColors restore from, so bind
 * must run before them. draw paints the children first and then overlays the marker and slider
 * bars in a second pass.
 */
package blob.colorpicker;

import blob.colorpicker.ChannelSlider.AlphaChannelSlider;
import blob.layout.BoxLayout;
import blob.layout.ColumnLayout;
import blob.layout.WeightedLayout;
import blob.layout.RowLayout;
import blob.layout.StackLayout;
import blob.metrics.Dimens;
import blob.widgets.CurveDataWidget;
import blob.shaders.ShaderException;
import blob.shader.ShaderSource;
import blob.container.Container;
import blob.context.Context;
import blob.render.Renderer;
import blob.property.Property;
import blob.color.Color;
import blob.color.ColorModel;
import blob.color.ColorUtil;
import blob.factory.PropertyFactory;

public final class ColorPickerScreen extends Container {
	private final ColorShaders shaders;
	private final ColorPicker pickerView;
	private final ValueSlider valueSlider;
	private final CurveDataWidget colorsSwatch = new CurveDataWidget(context);
	private final CurveDataWidget originalSwatch = new CurveDataWidget(context);
	private final SliderGroup sliderGroup;
	private final AlphaChannelSlider alphaBar;
	private Property<Color> selected;
	/**
	 * Palette copy taken in bind; originalSwatch shows it and the restore methods read it.
	 */
	private Color[] colors;
    private Property<Color[]> colorsBinding;

	public ColorPickerScreen(Context context) throws ShaderException {
		super(context);
		ShaderSource assets = new ShaderSource();
		shaders = new ColorShaders(assets);
		sliderGroup = new SliderGroup(context, shaders);
		sliderGroup.setVisible(false);
		addChild(sliderGroup);
		alphaBar = new AlphaChannelSlider(context, shaders);
		addChild(alphaBar);
		pickerView = new ColorPicker(context, shaders);
		addChild(pickerView);
		valueSlider = new ValueSlider(context, shaders);
		addChild(valueSlider);
		addChild(colorsSwatch);
		addChild(originalSwatch);
	}

	public final void bind(Property<Color> selectedProperty, Property<Color[]> colorsProperty) {
		colors = ColorUtil.copy(colorsProperty.get());
		colorsBinding = colorsProperty;
		selected = selectedProperty;
		sliderGroup.bindValue(selectedProperty);
		alphaBar.updateLevel(selectedProperty);
		// One ColorModel serves both the hue bar and the picker, so a change made through either
		// one notifies the other.
		ColorModel model = new ColorModel(selectedProperty);
		valueSlider.bindModel(model);
		pickerView.bindModel(model);
		colorsSwatch.bind(colorsProperty);
		originalSwatch.bind(PropertyFactory.of(colors));
	}

	public final void push() {
		// Restores the copy and then selects its first entry; an empty palette makes the index 0
		// read throw.
		colorsBinding.setValue(ColorUtil.copy(colors), this);
		selected.setValue(colorsBinding.get()[0], this);
	}

	public final void pullColors() {
		Color current = selected.get();
		Color[] property = colorsBinding.get();
		for (int i = 0; i < property.length; ++i) {
			// Matched by identity, so only the live element that is the selected object gets
			// overwritten from the copy at the same index; with no match nothing changes.
			if (property[i] == current) {
				current.copyFrom(colors[i]);
				selected.removeListener(this);
				return;
			}
		}
	}

	@Override
	public final void fireListeners() {
		super.fireListeners();
		shaders.dispose();
	}

	@Override
	public final void draw(Renderer painter, float parentAlpha) {
		super.draw(painter, parentAlpha);
		// Drawn after all children so the marker and the bars appear above the panels.
		painter.checkpoint();
		pickerView.drawMarker(painter);
		valueSlider.drawPlain(painter);
		sliderGroup.drawSliders(painter);
		alphaBar.drawPlain(painter);
		painter.restore();
	}

	@Override
	public final void layout() {
		WeightedLayout multi = new WeightedLayout(1);

		StackLayout outerStack = new StackLayout(Dimens.gap);

		BoxLayout innerBox = new BoxLayout(1.0f);

		StackLayout stack;
		(stack = new StackLayout(Dimens.gap)).weight = 1;
		stack.content = pickerView;

		RowLayout row;
		(row = new RowLayout(0, 0.0f)).add(valueSlider);
		stack.addRight(row.build());
		stack.addFirst(alphaBar);
		innerBox.add(stack.build());

		outerStack.content = innerBox.build();
		// Both swatches are fixed at 85 units square.
		float size = Dimens.unit * 85;

		colorsSwatch.setSize(size, size);
		originalSwatch.setSize(size, size);

		BoxLayout colorsBox;
		(colorsBox = new BoxLayout(1.0f)).add(colorsSwatch);
		BoxLayout originalBox;
		(originalBox = new BoxLayout(1.0f)).add(originalSwatch);

		ColumnLayout column;
		(column = new ColumnLayout(0, Dimens.gap)).weight = 1;
		RowLayout row2;
		(row2 = new RowLayout(0, Dimens.gap)).add(originalBox.sized(originalSwatch.getPosition().x, originalSwatch.getPosition().y));
		row2.add(colorsBox.sized(colorsSwatch.getPosition().x, colorsSwatch.getPosition().y));
		column.add(row2.build());

		// short screens put the palette strip below the picker, tall ones above it
		if (height < Dimens.rowHeight * 4.0f) {
			outerStack.add(column.build());
		} else {
			outerStack.addFirst(column.build());
		}

		multi.add(outerStack.build(), 1.0f);
		// The slider group is hidden from construction, so it takes layout space only once
		// something makes it visible.
		if (sliderGroup.isVisible()) {
			multi.add(sliderGroup, 1.0f);
		}
		multi.build().setBounds(posX, posY, width, height);
	}
}
