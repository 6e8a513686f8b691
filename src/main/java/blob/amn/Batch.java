package blob.amn;

import com.badlogic.gdx.graphics.g2d.PolygonRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/** Collects quads and builds them into one polygon region. */
public interface Batch {
    void clear();

    ClippingLine.Segment[] addQuad(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4);

    PolygonRegion build(TextureRegion sprite);
}
