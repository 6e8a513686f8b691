package blob.amn;

import com.badlogic.gdx.graphics.g2d.PolygonRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.Arrays;

public class QuadBatch implements Batch {
    protected int count = 0;
    protected final float[] vertices;
    protected final short[] indices;
    protected final int capacity;

    public QuadBatch() {
        this(1);
    }

    public QuadBatch(int capacity) {
        this.capacity = capacity;
        // Eight floats per quad (four corners, x and y) and six indices (two triangles); capacity
        // 10 gives 80 floats and 60 indices. Vertex indices are shorts, so 4 × capacity must stay
        // at or below 32768.
        vertices = new float[capacity << 3];
        indices = new short[capacity * 6];
    }

    @Override
    public void clear() {
        count = 0;
    }

    public final void addLine(float x1, float y1, float x2, float y2, float width) {
        // Lines past capacity are dropped silently.
        if (count >= capacity) {
            return;
        }

        // Offset both end points to each side by the normalized direction turned a quarter, scaled to width

        final float dX = x2 - x1;
        final float dY = y2 - y1;
        float dst = (float)(1.0 / Math.sqrt(dX * dX + dY * dY));
        // Zero-length line
        if (Float.isInfinite(dst)) {
            dst = 0.0f;
        }
        // Direction scaled to width; each side is offset by it turned a quarter, so the strip is 2
        // × width thick. From (0,0) to (10,0) with width 2: nX 2, nY 0, corners (0,-2), (0,2),
        // (10,2), (10,-2).
        final float nX = (dX * (dst * width));
        final float nY = (dY * (dst * width));

        int i = count * 6;
        int end = count << 3;
        int j = count << 2;

        // Two triangles sharing a diagonal
        indices[i++] = (short)(j);
        indices[i++] = (short)(j + 1);
        indices[i++] = (short)(j + 2);
        indices[i++] = (short)(j);
        indices[i++] = (short)(j + 2);
        indices[i  ] = (short)(j + 3);

        vertices[end++] = x1 + nY;
        vertices[end++] = y1 - nX;

        vertices[end++] = x1 - nY;
        vertices[end++] = y1 + nX;

        vertices[end++] = x2 - nY;
        vertices[end++] = y2 + nX;

        vertices[end++] = x2 + nY;
        vertices[end  ] = y2 - nX;
        count++;
    }


    /**
     * Adds a quad. The corners have to be given in order around the outline.
     */
    @Override
    public ClippingLine.Segment[] addQuad(
            float x1, float y1,
            float x2, float y2,
            float x3, float y3,
            float x4, float y4
    ) {
        // Writes at slot count without a capacity check, so at most capacity quads fit between
        // builds.
        int i = count * 6;
        int end = count << 3;
        int j = count << 2;

        // Two triangles sharing a diagonal
        indices[i++] = (short)(j);
        indices[i++] = (short)(j + 1);
        indices[i++] = (short)(j + 2);
        indices[i++] = (short)(j);
        indices[i++] = (short)(j + 2);
        indices[i  ] = (short)(j + 3);


        vertices[end++] = x1;
        vertices[end++] = y1;

        vertices[end++] = x2;
        vertices[end++] = y2;

        vertices[end++] = x3;
        vertices[end++] = y3;

        vertices[end++] = x4;
        vertices[end  ] = y4;

        count++;

        // Always empty: no segments are produced here.
        return new ClippingLine.Segment[0];
    }


    @Override
    public final PolygonRegion build(TextureRegion sprite) {
        // the quads past the count are an earlier build's: no triangle of this one uses them
        Arrays.fill(indices, count * 6, indices.length, (short) 0);
        // Resetting lets the same arrays be refilled for the next build.
        count = 0;
        return new PolygonRegion(sprite, vertices, indices);
    }
}
