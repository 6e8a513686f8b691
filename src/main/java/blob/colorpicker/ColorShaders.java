/*
 * Compiles the colour picker's fragment shaders, each paired with the same default vertex shader
 * and a ColoredTexturedBatch factory. It also creates a white 2x2 texture that every panel draws
 * with, so the colour comes from the shader. shaderForMode maps channel modes to the RGB or HSV
 * program. Widgets borrow these objects, and dispose releases the texture and all five programs.
 */
package blob.colorpicker;

import blob.shaders.ShaderException;
import blob.shader.ShaderSource;
import blob.batch.ColoredTexturedBatch;
import blob.context.RenderContext;
import blob.graphics.Bitmap;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;

import com.badlogic.gdx.utils.Disposable;

public final class ColorShaders implements Disposable {
	/**
	 * Always true here, so the HSV and RGB programs are always loaded and later disposed.
	 */
	private final boolean extendedModes;
	RenderContext paletteShader;
	RenderContext verticalBarShader;
	RenderContext hsvShader;
	RenderContext rgbShader;
	RenderContext checkerShader;
	Texture texture;
	private final ShaderSource assets;

	public ColorShaders(ShaderSource assets) throws ShaderException {
		extendedModes = true;
		this.assets = assets;
		loadShaders();
		createTexture();
	}

	private void createTexture() {
		Bitmap pixmap;
		(pixmap = new Bitmap(2, 2, Bitmap.Format.RGB888)).fill(Color.WHITE);
		pixmap.prepare();
		texture = new Texture(pixmap);
		Texture.TextureWrap wrap = Texture.TextureWrap.Repeat;
		// Repeat wrap on both axes lets texture coordinates outside 0 to 1 still sample white.
		texture.setWrap(wrap, wrap);
		pixmap.release();
	}

	private void loadShaders() throws ShaderException {
		paletteShader = new RenderContext(assets.compile("color/default.vert", "color/palette.frag", true), ColoredTexturedBatch::new);
		verticalBarShader = new RenderContext(assets.compile("color/default.vert", "color/verticalBar.frag", true), ColoredTexturedBatch::new);
		checkerShader = new RenderContext(assets.compile("color/default.vert", "color/checkerboard.frag", true), ColoredTexturedBatch::new);
		if (extendedModes) {
			hsvShader = new RenderContext(assets.compile("color/default.vert", "color/hsv.frag", true),
					ColoredTexturedBatch::new);
			rgbShader = new RenderContext(assets.compile("color/default.vert", "color/rgb.frag", true),
					ColoredTexturedBatch::new);
		}
	}

	final RenderContext shaderForMode(int mode) {
		switch (mode) {
		case 4:
		case 5:
		case 6: {
			return hsvShader;
		}
		case 0:
		case 1:
		case 2:
		case 3: {
			return rgbShader;
		}
		}
		// Modes 0 to 3 are ARGB channels and modes 4 to 6 are hue, saturation and value; any other
		// mode throws.
		throw new IllegalStateException("Unsupported mode: ".concat(String.valueOf(mode)));
	}

	@Override
	public final void dispose() {
		texture.dispose();
		paletteShader.shader.dispose();
		verticalBarShader.shader.dispose();
		checkerShader.shader.dispose();
		if (extendedModes) {
			hsvShader.shader.dispose();
			rgbShader.shader.dispose();
		}
	}
}
