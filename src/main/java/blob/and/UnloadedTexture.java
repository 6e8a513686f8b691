package blob.and;

import blob.graphics.Mesh;
import blob.graphics.PixelBuffer;
import blob.graphics.TextureData;

import com.badlogic.gdx.graphics.g2d.n;

final class UnloadedTexture extends Mesh {
	final n.c.b data;

	public UnloadedTexture(n.c.b data) {
		super(new EmptyTextureData());
		this.data = data;
	}

	@Override
	public void load(TextureData textureData) {
	}

	@Override
	public int getWidth() {
		return (int) data.d;
	}

	@Override
	public int getHeight() {
		return (int) data.e;
	}

	@Override
	public String toString() {
		return "UnloadedTexture: " + data.b_3;
	}

	/**
	 * Custom texture data to avoid loading pixels.
	 */
	static final class EmptyTextureData implements TextureData {

		@Override
		public int getType() {
			return 0;
		}

		@Override
		public boolean isPrepared() {
			return false;
		}

		@Override
		public void prepare() {
		}

		@Override
		public PixelBuffer consumePixels() {
			return null;
		}

		@Override
		public boolean disposePixels() {
			return false;
		}

		@Override
		public void uploadCustomData(int miplevel) {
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
		public PixelBuffer.Format getFormat() {
			return null;
		}

		@Override
		public boolean useMipMaps() {
			return false;
		}

		@Override
		public boolean isManaged() {
			return false;
		}
	}
}
