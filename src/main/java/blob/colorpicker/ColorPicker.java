/*
 * Shows a hue-tinted saturation/value square and moves crosshair markers over it when the user
 * touches or drags. The HSV model from bindModel is shared with the HuePanel, which follows hue
 * changes, and with this widget as listener, which recomputes the marker on any change. A touch
 * writes value from the x fraction and saturation from the y fraction back into the model, and the
 * model's notification then moves the marker.
 */
package blob.colorpicker;

import blob.colorpicker.ShaderPanel.HuePanel;
import blob.metrics.Dimens;
import blob.context.Context;
import blob.math.Geometry;
import blob.ui.Widget;
import blob.render.Renderer;
import blob.property.Property;
import blob.property.ValueListener;
import blob.color.ColorModel;
import blob.color.HsvColor;

public final class ColorPicker extends Widget implements ValueListener {
	private final HuePanel huePanel;
	private Property<HsvColor> selectedColor;
    private float offsetX;
	private float offsetY;
	private float markerSize;

	public ColorPicker(Context context, ColorShaders shaders) {
		super(context);
		huePanel = new HuePanel(context, shaders);
	}

	public final void bindModel(ColorModel color) {
		selectedColor = color;
		huePanel.bind(color);
		color.addListener(this);
		color.get();
		// Before the first layout markerSize is still zero, so the marker is only centred once
		// layout calls updateMarker again.
		updateMarker();
	}

	@Override
	public final void fireListeners() {
		super.fireListeners();
		huePanel.fireListeners();
	}

	public final void unbind() {
		huePanel.unbind();
		if (selectedColor != null) {
			selectedColor.removeListener(this);
		}
	}

	@Override
	public final void layout() {
		markerSize = Dimens.unit * 3;
		huePanel.setBounds(posX, posY, width, height);
		updateMarker();
	}

	@Override
	public final void draw(Renderer painter, float parentAlpha) {
		huePanel.draw(painter, parentAlpha);
	}

	public final void drawMarker(Renderer painter) {
		painter.setColor(palette.textColor);
		// Two bars: a horizontal one across the full width at the saturation offset and a vertical
		// one across the full height at the value offset.
		painter.drawTexture(batch, posX, offsetY, width, markerSize);
		painter.drawTexture(batch, offsetX, posY, markerSize, height);
	}

	@Override
	public final boolean onTouchDown(float x, float y, int pointer) {
		moveMarker(x, y);
		return true;
	}

	@Override
	public final void onTouchDragged(float x, float y) {
		moveMarker(x, y);
	}

	@Override
	public final void onTouchUp(float x, float y, int pointer) {
	}

	private void moveMarker(float x, float y) {
		// Example: x 50 on a picker 200 wide gives value 0.25 after Geometry.clamp; y gives
		// saturation the same way.
		float clampedX = Geometry.clamp(x / width);
		float clampedY = Geometry.clamp(y / height);
		HsvColor color;
		(color = selectedColor.get()).value = clampedX;
		color.saturation = clampedY;
		selectedColor.setValue(color, this);
	}

	private void updateMarker() {
		HsvColor color = selectedColor.get();
        // The offsets centre the marker: posX 10, width 200, value 0.5 and markerSize 6 give 10 +
        // 100 - 3 = 107.
        offsetX = posX + color.value * width - markerSize * 0.5f;
        offsetY = posY + color.saturation * height - markerSize * 0.5f;
	}

	@Override
	public final void dataChanged(Object data, Object source) {
		updateMarker();
	}
}
