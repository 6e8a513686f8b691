package blob.amn;

import com.badlogic.gdx.graphics.g2d.PolygonRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public final class ArrowBuilder {
    /**
     * Builds an arrow inside the box (x1, y1, x2 wide, y2 high).
     * Directions 0 and 1 give a vertical arrow, any other value a horizontal one pointing to the right.
     */
    public static PolygonRegion buildArrow(TextureRegion sprite, float x1, float y1, float x2, float y2, int dir) {
        float[] vertices;
        short[] indices;

        if (dir != 0 && dir != 1) {
            // Shaft on the left half, tip at the right edge
            float midY = y1 + y2 * 0.5f;
            float right = x1 + x2;
            float midX = x1 + x2 * 0.5f;
            float top = y1 + y2;
            float shaftLow = y1 + y2 / 3.0f;
            float shaftHigh = y1 + y2 * 2.0f / 3.0f;

            vertices = new float[]{x1, shaftLow, midX, shaftLow, midX, y1, right, midY, midX, top, midX, shaftHigh, x1, shaftHigh};
            indices = new short[]{6, 0, 1, 5, 6, 1, 2, 3, 4};
        } else {
            // Direction 0 points from y1 towards y1 + y2, direction 1 the other way
            float base;
            float tip;
            if (dir == 0) {
                base = y1;
                tip = y1 + y2;
            } else {
                base = y1 + y2;
                tip = y1;
            }
            float right = x1 + x2;
            float shaftLeft = x1 + x2 / 3.0f;
            float shaftRight = x1 + x2 * 2.0f / 3.0f;
            float midY = y1 + y2 * 0.5f;
            float midX = x1 + x2 * 0.5f;

            vertices = new float[]{shaftLeft, base, shaftRight, base, shaftRight, midY, right, midY, midX, tip, x1, midY, shaftLeft, midY};
            indices = new short[]{0, 1, 2, 0, 2, 6, 5, 3, 4};
        }
        return new PolygonRegion(sprite, vertices, indices);
    }
}
