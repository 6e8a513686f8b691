/*
 * Builds a dashed ring of 60 quads centred on the origin, alternating equal-angle dashes and gaps.
 * Every addRing call adds its quads to the same QuadBatch, and build turns them all into one
 * PolygonRegion for a sprite.
 */
package blob.amn;

import com.badlogic.gdx.graphics.g2d.PolygonRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public final class RingBuilder {
    private final QuadBatch batch;
    private final int segments;

    public RingBuilder() {
        this.segments = 60;
        this.batch = new QuadBatch(60);
    }

    /**
     * Adds a dashed ring of the given outer radius; dashes and gaps span equal angles.
     */
    public final void addRing(float radius) {
        // Circumference of the outer edge, for example about 628.3 for radius 100.
        float perimeter = (float) (radius /* radius * 2 * PI */ * (3.141592653589793d * 2.0d));
        // Each of 120 slots spans 3 degrees, and dashes and gaps alternate between them.
        float segment = ((float) 360 / (segments << 1));
        // The radial thickness is 80% of one slot's arc length, about 4.19 for radius 100. It sets
        // the inner radius at roughly 95.81.
        float width = (perimeter / (segments << 1)) * 0.8f;
        float distance = radius - width;

        float angle = (float) Math.toRadians(0);
        float total = (float) Math.toRadians(segment);
        float totalB = (float) Math.toRadians(360.0f / (segments << 1));

        for (int i = 0; i < segments; i++) {
            float cos1 = (float) Math.cos(angle);
            float sin1 = (float) Math.sin(angle);
            float innerX1 = distance * cos1;
            float innerY1 = distance * sin1;
            float outerX1 = (distance + width) * cos1;
            float outerY1 = (distance + width) * sin1;

            // The angle advances by one dash width here and by one gap below, so 60 iterations of
            // 6 degrees cover exactly 360 degrees.
            float cos2 = (float) Math.cos(angle += total);
            float sin2 = (float) Math.sin(angle);
            float innerX2 = distance * cos2;
            float innerY2 = distance * sin2;
            float outerX2 = (distance + width) * cos2;
            float outerY2 = (distance + width) * sin2;

            // Skip the gap to the next dash
            angle += totalB;

            batch.addQuad(
                    innerX1, innerY1,
                    outerX1, outerY1,
                    outerX2, outerY2,
                    innerX2, innerY2
            );
        }
    }


    public final PolygonRegion build(final TextureRegion sprite) {
        return batch.build(sprite);
    }
}
