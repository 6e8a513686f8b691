package blob.graphics;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;

/** The texture a shader panel's quad is drawn with; the panel's shader computes the colours. */
public final class Mesh extends Texture {
    public Mesh(Pixmap pixmap) {
        super(pixmap);
    }
}
