/*
 * Represents an atlas page as a texture without reading its image: the superclass is built on
 * empty data, loading is skipped, and size and name come from the atlas page description.
 */
package blob.and;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

final class UnloadedTexture extends Texture {
	final TextureAtlas.TextureAtlasData.Page data;

	public UnloadedTexture(TextureAtlas.TextureAtlasData.Page data) {
		// The superclass receives data whose sizes are zero, so the real sizes must come from the
		// getters below.
		super(new EmptyTextureData());
		this.data = data;
	}

	@Override
	public void load(TextureData textureData) {
	}

	@Override
	public int getWidth() {
		// The page size is a float cast to int, which drops any fraction, e.g. 511.9 becomes 511.
		return (int) data.width;
	}

	@Override
	public int getHeight() {
		return (int) data.height;
	}

	@Override
	public String toString() {
		return "UnloadedTexture: " + data.textureFile;
	}

	/**
	 * Custom texture data to avoid loading pixels.
	 */
	static final class EmptyTextureData implements TextureData {

		@Override
		public TextureDataType getType() {
			return TextureDataType.Pixmap;
		}

		@Override
		public boolean isPrepared() {
			return false;
		}

		@Override
		public void prepare() {
		}

		@Override
		public Pixmap consumePixmap() {
			return null;
		}

		@Override
		public boolean disposePixmap() {
			return false;
		}

		@Override
		public void consumeCustomData(int miplevel) {
		}

		@Override
		public int getWidth() {
			return 0;
		}

		@Override
		public int getHeight() {
			return 0;
		}

		@Override
		public Pixmap.Format getFormat() {
			return null;
		}

		@Override
		public boolean useMipMaps() {
			return false;
		}

		@Override
		public boolean isManaged() {
			// Unmanaged, so libGDX does not reload it after a graphics context loss.
			return false;
		}
	}
}
