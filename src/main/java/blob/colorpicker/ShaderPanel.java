/*
 * Draws a rectangle filled entirely by a fragment shader, with subclasses that feed it different
 * uniforms. Each panel owns a TexturedBatch whose setProjectionMatrix hook sets u_projTrans and
 * then calls applyUniforms, so subclass uniforms are pushed whenever the batch's projection is
 * set. The HSV, hue and RGB panels listen to a bound property and cache its fields on each change,
 * and applyUniforms sends those cached fields. bind reads the current value at once so the first
 * draw is correct. Panels take no touch input.
 */
package blob.colorpicker;

import blob.context.Context;
import blob.batch.VertexBatch;
import blob.batch.TexturedBatch;
import blob.context.RenderContext;
import blob.ui.Widget;
import blob.render.Renderer;
import blob.property.Property;
import blob.property.ValueListener;
import blob.color.Color;
import blob.color.ColorModel;
import blob.color.HsvColor;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.LayerPolygonSpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;

public class ShaderPanel extends Widget {
	private final Texture texture;
	private final RenderContext shader;
	/**
	 * Owned by this panel and disposed by fireListeners.
	 */
	private final VertexBatch vertexBatch;

	public static final class GridSizePanel extends ShaderPanel {
		private final float gridSize;

		public GridSizePanel(Context context, RenderContext shaderContext, Texture texture) {
			super(context, shaderContext, texture);
			// The checkerboard shader gets the panel size and this fixed grid size each time
			// uniforms are applied.
			gridSize = 12.0f;
		}

		@Override
		public final void applyUniforms(ShaderProgram shader) {
			shader.setUniformf("u_width", width);
			shader.setUniformf("u_height", height);
			shader.setUniformf("u_gridSize", gridSize);
		}
	}

	public static final class HuePanel extends ShaderPanel implements ValueListener {
		private float hue;
		/**
		 * Null until bind, which is why unbind checks it; calling unbind before bind does nothing.
		 */
		private Property<HsvColor> binding;

		public HuePanel(Context context, ColorShaders shaders) {
			super(context, shaders.paletteShader, shaders.texture);
		}

		public final void bind(ColorModel model) {
			binding = model;
			binding.addListener(this);
			readModel(binding.get());
		}

		@Override
		public final void unbind() {
			if (binding != null) {
				binding.removeListener(this);
			}
		}

		private void readModel(HsvColor value) {
			hue = value.hue;
		}

		@Override
		public final void applyUniforms(ShaderProgram shaderMaterial) {
			// Only hue is sent; the palette shader gets nothing else from the model.
			shaderMaterial.setUniformf("u_h", hue);
		}

		@Override
		public final void dataChanged(Object data, Object source) {
			readModel((HsvColor) data);
		}
	}

	public static class HsvPanel extends ShaderPanel implements ValueListener {
        float hue;
        float saturation = 1.0f;
        /**
         * Saturation and value start at 1 until a model is bound.
         */
        float value = 1.0f;
		private final int mode;
		private Property<HsvColor> binding;

        public HsvPanel(Context context, RenderContext shaderContext, Texture texture, int mode) {
			super(context, shaderContext, texture);
			// the shader always runs in hue mode, whatever is passed in
			this.mode = 4;
		}

		public final void bind(ColorModel model) {
			binding = model;
			binding.addListener(this);
			readModel(binding.get());
		}

		@Override
		public final void unbind() {
			if (binding != null) {
				binding.removeListener(this);
			}
		}

		private void readModel(HsvColor value) {
			hue = value.hue;
			saturation = value.saturation;
			this.value = value.value;
		}

		@Override
		public void applyUniforms(ShaderProgram shaderMaterial) {
			shaderMaterial.setUniformf("u_h", hue);
			shaderMaterial.setUniformf("u_s", saturation);
			shaderMaterial.setUniformf("u_v", value);
			shaderMaterial.setUniformi("u_mode", mode);
		}

		@Override
		public void dataChanged(Object data, Object source) {
			readModel((HsvColor) data);
		}
	}

	/**
	 * Binds and listens like HsvPanel but sends no extra uniforms, so the vertical bar shader gets
	 * only the projection.
	 */
	public static final class ValuePanel extends HsvPanel {
		public ValuePanel(Context context, RenderContext shaderContext, Texture texture) {
			super(context, shaderContext, texture, 4);
		}

		@Override
		public final void applyUniforms(ShaderProgram shaderMaterial) {
		}
	}

	public static final class RgbPanel extends ShaderPanel implements ValueListener {
		private final int mode;
		float alpha;
		float red;
		float green;
		float blue;
		private Property<Color> binding;

		public RgbPanel(Context context, RenderContext shaderContext, Texture texture, int mode) {
			super(context, shaderContext, texture);
			this.mode = mode;
		}

		public final void bind(Property<Color> property) {
			binding = property;
			binding.addListener(this);
			readModel(binding.get());
		}

		@Override
		public final void unbind() {
			if (binding != null) {
				binding.removeListener(this);
			}
		}

		private void readModel(Color c) {
			// Alpha is cached, but applyUniforms sends only red, green, blue and the mode.
			alpha = c.alpha();
			red = c.red();
			green = c.green();
			blue = c.blue();
		}

		@Override
		public final void applyUniforms(ShaderProgram shaderMaterial) {
			shaderMaterial.setUniformf("u_r", red);
			shaderMaterial.setUniformf("u_g", green);
			shaderMaterial.setUniformf("u_b", blue);
			// mode is the channel index, 0 to 3, passed in by ChannelSlider.
			shaderMaterial.setUniformi("u_mode", mode);
		}

		@Override
		public final void dataChanged(Object data, Object source) {
			readModel((Color) data);
		}
	}

	public ShaderPanel(Context context, RenderContext shader, Texture texture) {
		super(context);
		this.texture = texture;
		this.shader = shader;
		vertexBatch = new TexturedBatch(shader, 50, 50) {
			@Override
			public final void setProjectionMatrix(Matrix4 projectionMatrix) {
				// Projection first, then the subclass uniforms, both on the same program the panel
				// draws with.
				ShaderPanel.this.shader.shader.setUniformMatrix("u_projTrans", projectionMatrix);
				ShaderPanel.this.applyUniforms(ShaderPanel.this.shader.shader);
			}
		};
	}

	@Override
	public final void fireListeners() {
		vertexBatch.dispose();
	}

	@Override
	public void layout() {
	}

	@Override
	public final void draw(Renderer painter, float parentAlpha) {
		// A white tint keeps any colour set earlier from carrying into this draw.
		painter.setColorRgba(1.0f, 1.0f, 1.0f, 1.0f);
		painter.saveHistory();
		LayerPolygonSpriteBatch layerPolygonSpriteBatch;
		(layerPolygonSpriteBatch = painter.slot.batch).mesh = this.vertexBatch;
		layerPolygonSpriteBatch.findBatchFor(texture, shader);
		painter.batch.begin();
		layerPolygonSpriteBatch.draw(texture, shader, posX, posY, width, height);
		painter.restore();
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

	public void applyUniforms(ShaderProgram program) {
	}

	public void unbind() {
	}
}
