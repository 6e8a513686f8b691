/*
 * Edits the hue of a shared HSV ColorModel with a LevelView whose track is a ValuePanel drawn by
 * the vertical bar shader. bindModel binds the panel to the model and binds the level to a
 * ValueProperty that exposes the chosen component as a float from 0 to 1. draw paints only the
 * panel and drawPlain only the level's bar.
 */
package blob.colorpicker;

import blob.colorpicker.ShaderPanel.HsvPanel;
import blob.colorpicker.ShaderPanel.ValuePanel;
import blob.metrics.Dimens;
import blob.levelmeter.LevelView;
import blob.context.Context;
import blob.render.Renderer;
import blob.binding.PropertyBase;
import blob.param.OptionParam;
import blob.color.ColorModel;
import blob.color.HsvColor;
import blob.range.Range;

public final class ValueSlider extends LevelView {
	private final HsvPanel slider;
	private final int channel;

	static final class ValueProperty extends PropertyBase<HsvColor> {
		private final int channel;
        private final Range range;

		public ValueProperty(ColorModel model, int channel) {
			super(model);
			this.channel = channel;
			// hue moves in steps of 1/360
			if (channel == 4) {
				range = new Range(0.0f, 1.0f, 0.0027777778f);
			} else {
				range = new Range(0.0f, 1.0f, 0.01f);
			}
		}

		private Float readValue() {
			switch (channel) {
			case 4: {
				return model.get().hue;
			}
			case 6: {
				return model.get().value;
			}
			}
			// Channel 5 and any other value read as saturation.
			return model.get().saturation;
		}

		private void writeValue(Float f, Object sender) {
			switch (channel) {
			case 4: {
				model.get().hue = f;
				break;
			}
			case 5: {
				model.get().saturation = f;
				break;
			}
			case 6: {
				model.get().value = f;
				break;
			}
			}
			// The HsvColor is changed in place, so setValue with the same object is what notifies
			// the picker and the panels.
			model.setValue(model.get(), sender);
		}

		@Override
		public final Object read() {
			return readValue();
		}

		@Override
		public final void write(Object value, Object sender) {
			writeValue((Float) value, sender);
		}

		@Override
		public final OptionParam range() {
			return range;
		}
	}

	public ValueSlider(Context context, ColorShaders shaders) {
		super(context);
		setRenderType(1, 0);
		slider = new ValuePanel(context, shaders.verticalBarShader, shaders.texture);
        // Always channel 4, hue, so ValueProperty uses the 1/360 step.
        channel = 4;
    }

	public final void bindModel(ColorModel model) {
		slider.bind(model);
		bindValue(new ValueProperty(model, channel));
	}

	@Override
	public final void unbind() {
		super.unbind();
		slider.unbind();
	}

	@Override
	public final void fireListeners() {
		super.fireListeners();
		slider.fireListeners();
	}

	@Override
	public final void layout() {
		super.layout();
		float pad = Dimens.unit * 2;
		// Example: pad 8 and a bar 100 wide give h = 16 + 15 = 31, so the panel starts 31 in from
		// the left, runs to the right edge and is inset 8 at top and bottom.
		float h = pad * 2 + bar.getRect().width * 0.15f;
		slider.setBounds(bar.getRect().x + h, bar.getRect().y + pad, bar.getRect().width - h,
				bar.getRect().height - pad * 2);
	}

	@Override
	public final void draw(Renderer painter, float parentAlpha) {
		slider.draw(painter, parentAlpha);
	}

	public final void drawPlain(Renderer painter) {
		bar.draw(painter, 1.0f);
	}
}
