/*
 * Builds three sliders, numbered 1 to 3, as children of one container and lays them out in a
 * column separated by Dimens.gap; bindValue hands the same color property to each slider, and
 * drawSliders paints all three only while the group is active.
 */
package blob.colorpicker;

import blob.metrics.Dimens;
import blob.layout.ColumnLayout;
import blob.layout.LayoutBuilder;
import blob.input.InputHandler;
import blob.container.Container;
import blob.context.Context;
import blob.render.Renderer;
import blob.property.Property;
import blob.color.Color;

public final class SliderGroup extends Container {
	private final ChannelSlider firstSlider;
	private final ChannelSlider secondSlider;
	private final ChannelSlider thirdSlider;

	public SliderGroup(Context context, ColorShaders shaders) {
		super(context);
		firstSlider = new ChannelSlider(context, shaders, 1);
		addChild(firstSlider);
		secondSlider = new ChannelSlider(context, shaders, 2);
		addChild(secondSlider);
		thirdSlider = new ChannelSlider(context, shaders, 3);
		addChild(thirdSlider);
	}

	/**
	 * All three sliders get the same property object, so they share one color value.
	 */
	public final void bindValue(Property<Color> property) {
		firstSlider.updateLevel(property);
		secondSlider.updateLevel(property);
		thirdSlider.updateLevel(property);
	}

	@Override
	public final InputHandler buildLayout() {
		LayoutBuilder builder;
		(builder = new ColumnLayout(0, Dimens.gap)).add(firstSlider);
		builder.add(secondSlider);
		builder.add(thirdSlider);
		return builder.build();
	}

	public final void drawSliders(Renderer painter) {
		// An inactive group returns before any slider is touched, so either all three are drawn or
		// none is.
		if (!active) {
			return;
		}
		firstSlider.drawPlain(painter);
		secondSlider.drawPlain(painter);
		thirdSlider.drawPlain(painter);
	}
}
