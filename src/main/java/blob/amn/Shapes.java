package blob.amn;

import com.badlogic.gdx.graphics.g2d.PolygonRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/** The shape builders the controls draw with, and the shape of nothing that they start with. */
public final class Shapes {
    public final PolygonRegion empty;
    /** The same as {@link #empty}. */
    public final PolygonRegion emptyShape;
    public final ArcBuilder arcs = new ArcBuilder();

    public Shapes(TextureRegion sprite) {
        empty = emptyShape = new PolygonRegion(sprite, new float[0], new short[0]);
    }
}
