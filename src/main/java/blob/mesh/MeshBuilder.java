package blob.mesh;

import blob.render.Renderer;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;
import java.util.List;

/** Collects rectangle outlines (x1, y1, x2, y2, line width) and builds a {@link Mesh} that draws them with one texture. */
public final class MeshBuilder {
    private final List<float[]> rects;

    public MeshBuilder(int capacity) {
        rects = new ArrayList<>(capacity);
    }

    public void addRect(float x1, float y1, float x2, float y2, float line) {
        rects.add(new float[]{x1, y1, x2, y2, line});
    }

    public Mesh build(TextureRegion texture) {
        return new Mesh(texture, new ArrayList<>(rects));
    }

    /** Rectangle outlines drawn in the renderer's colour. */
    public static final class Mesh {
        private final TextureRegion texture;
        private final List<float[]> rects;

        Mesh(TextureRegion texture, List<float[]> rects) {
            this.texture = texture;
            this.rects = rects;
        }

        public void draw(Renderer renderer, float dx, float dy) {
            for (float[] r : rects) {
                float x = r[0] + dx, y = r[1] + dy, w = r[2] - r[0], h = r[3] - r[1], l = r[4];
                renderer.drawTexture(texture, x, y, w, l);
                renderer.drawTexture(texture, x, y + h - l, w, l);
                renderer.drawTexture(texture, x, y, l, h);
                renderer.drawTexture(texture, x + w - l, y, l, h);
            }
        }
    }
}
