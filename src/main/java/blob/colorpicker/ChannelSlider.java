/*
 * Edits one ARGB channel of a bound Color with a LevelView whose track is an RgbPanel gradient.
 * updateLevel connects both halves: the panel listens to the raw Color for its shader uniforms,
 * and the level reads and writes a ChannelProperty that exposes the channel as 0 to 255. draw
 * paints only the gradient and drawPlain paints only the level, so callers draw them in separate
 * passes.
 */
package blob.colorpicker;

import blob.colorpicker.ShaderPanel.GridSizePanel;
import blob.colorpicker.ShaderPanel.RgbPanel;
import blob.metrics.Dimens;
import blob.levelmeter.LevelView;
import blob.context.Context;
import blob.render.Renderer;
import blob.property.Property;
import blob.binding.PropertyBase;
import blob.param.OptionParam;
import blob.color.Color;
import blob.range.Range;

public class ChannelSlider extends LevelView {
	final RgbPanel slider;
	/**
	 * Channel index: 0 alpha, 1 red, 2 green, 3 blue, the same numbering
	 * ColorShaders.shaderForMode uses.
	 */
	private final int channel;

	public static final class AlphaChannelSlider extends ChannelSlider {
		private final GridSizePanel alphaPanel;

		public AlphaChannelSlider(Context context, ColorShaders shaders) {
			super(context, shaders, 0);
			alphaPanel = new GridSizePanel(context, shaders.checkerShader, shaders.texture);
		}

		@Override
		public final void fireListeners() {
			super.fireListeners();
			alphaPanel.fireListeners();
		}

		@Override
		public final void layout() {
			super.layout();
			// Runs after super.layout so the checkerboard takes the gradient's freshly computed
			// bounds.
			alphaPanel.setBounds(slider.posX, slider.posY, slider.width, slider.height);
		}

		@Override
		public final void draw(Renderer painter, float parentAlpha) {
			// The checkerboard is drawn first so the gradient lies over it.
			alphaPanel.draw(painter, parentAlpha);
			super.draw(painter, parentAlpha);
		}
	}

	static final class ChannelProperty extends PropertyBase<Color> {
		private final int channel;
		private final Range range;

		public ChannelProperty(Property<Color> property, int channel) {
			super(property);
			this.channel = channel;
			range = new Range(0.0f, 255.0f, 1.0f);
		}

		private Float readChannel() {
			switch (channel) {
			case 0: {
				// alpha sits in the top byte of the packed ARGB value
				return (float) (model.get().argb() >>> 24);
			}
			case 1: {
				return (float) model.get().redInt();
			}
			case 2: {
				return (float) model.get().greenInt();
			}
			case 3: {
				return (float) model.get().blueInt();
			}
			}
			// Channels outside 0 to 3 read as red.
			return (float) model.get().redInt();
		}

		private void writeChannel(Float f, Object sender) {
			switch (channel) {
			case 0: {
				// The float is truncated, so 127.9 becomes 127.
				model.get().setAlpha((int) f.floatValue());
				break;
			}
			case 1: {
				model.get().setRed((int) f.floatValue());
				break;
			}
			case 2: {
				model.get().setGreen((int) f.floatValue());
				break;
			}
			case 3: {
				model.get().setBlue((int) f.floatValue());
				break;
			}
			}
			// The Color is changed in place, so setting the same object again is what notifies
			// listeners such as the RgbPanel.
			model.setValue(model.get(), sender);
		}

		@Override
		public final Object read() {
			return readChannel();
		}

		@Override
		public final void write(Object value, Object sender) {
			writeChannel((Float) value, sender);
		}

		@Override
		public final OptionParam range() {
			return range;
		}
	}

	public ChannelSlider(Context context, ColorShaders shaders, int channel) {
		super(context);
		setRenderType(1, 1);
		slider = new RgbPanel(context, shaders.shaderForMode(channel), shaders.texture, channel);
		this.channel = channel;
	}

	public final void updateLevel(Property<Color> property) {
		slider.bind(property);
		bindValue(new ChannelProperty(property, channel));
	}

	@Override
	public final void unbind() {
		super.unbind();
		slider.unbind();
	}

	@Override
	public void fireListeners() {
		super.fireListeners();
		slider.fireListeners();
	}

	@Override
	public void layout() {
		super.layout();
		float pad = Dimens.unit * 2;
		// Example: Dimens.unit 4 gives pad 8, and a bar 100 high gives h = 16 + 15 = 31, so the
		// gradient is inset 8 on the left, right and top and is 69 high.
		float h = pad * 2 + bar.getRect().height * 0.15f;
		slider.setBounds(bar.getRect().x + pad, bar.getRect().y + pad, bar.getRect().width - pad * 2,
				bar.getRect().height - h);
	}

	@Override
	public void draw(Renderer painter, float parentAlpha) {
		slider.draw(painter, parentAlpha);
	}

	public final void drawPlain(Renderer painter) {
		super.draw(painter, 1.0f);
	}
}
