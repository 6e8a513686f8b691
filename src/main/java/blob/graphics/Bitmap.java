package blob.graphics;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;

/** A pixmap filled in one colour, released once uploaded to a texture. */
public final class Bitmap extends Pixmap {
    public Bitmap(int width, int height, Format format) {
        super(width, height, format);
    }

    public void fill(Color color) {
        setColor(color);
        fill();
    }

    /** Pixels are copied as they are when uploaded (no blending). */
    public void prepare() {
        setBlending(Blending.None);
    }

    public void release() {
        dispose();
    }
}
