package blob.amn;

import com.badlogic.gdx.graphics.g2d.PolygonRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;

public final class ArcBuilder {
    private final TextureRegionList regions = new TextureRegionList();

    /**
     * Builds an arc around the origin, starting at angle 0, with the default quality.
     * @param radius Outer radius
     * @param value Thickness of the arc
     * @param size Swept angle in degrees
     * @param drawable Texture of the arc
     */
    public static PolygonRegion buildCircle(float radius, float value, float size, TextureRegion drawable) {
        return buildArc(0, 0, radius, value, 0, size, drawable, 6);
    }

    /**
     * Builds an arc of quads around (cx, cy).
     * @param x Outer radius
     * @param y Thickness of the arc
     * @param startAngle Start angle in degrees
     * @param endAngle Swept angle in degrees
     */
    public static PolygonRegion buildArc(float cx, float cy, float x, float y, float startAngle, float endAngle, TextureRegion drawable, int quality) {
        float radius = x - y;

        float eff = endAngle * quality;
        double step = 6.2831855f /*2 * pi */ * x * (endAngle / 360.0);

        int segments = Math.max(4, (int) (endAngle / (eff / step)));
        double stA = 6.2831855f / (float) segments * (endAngle / 360d);
        QuadBatch list = new QuadBatch(segments + 1);

        float currentAngle;
        float nextAngle = currentAngle = 0.0174532925f /* pi/180 */ * startAngle;
        for (int i = 0, len = segments; i < len; i++) {
            float x1 = x * MathUtils.cos(currentAngle);
            float y1 = x * MathUtils.sin(currentAngle);
            float x2 = x * MathUtils.cos(nextAngle);
            float y2 = x * MathUtils.sin(nextAngle);

            float x3 = radius * MathUtils.cos(nextAngle);
            float y3 = radius * MathUtils.sin(nextAngle);
            float x4 = radius * MathUtils.cos(currentAngle);
            float y4 = radius * MathUtils.sin(currentAngle);

            list.addQuad(cx + x1, cy + y1, cx + x2, cy + y2, cx + x3, cy + y3, cx + x4, cy + y4);

            currentAngle = nextAngle;
            nextAngle = (float) (nextAngle + stA);
        }
        nextAngle = 0.0174532925f /* pi/180 */ * (startAngle + endAngle);

        float x1 = x * MathUtils.cos(currentAngle);
        float y1 = x * MathUtils.sin(currentAngle);
        float x2 = x * MathUtils.cos(nextAngle);
        float y2 = x * MathUtils.sin(nextAngle);

        float x3 = radius * MathUtils.cos(nextAngle);
        float y3 = radius * MathUtils.sin(nextAngle);
        float x4 = radius * MathUtils.cos(currentAngle);
        float y4 = radius * MathUtils.sin(currentAngle);

        list.addQuad(cx + x1, cy + y1, cx + x2, cy + y2, cx + x3, cy + y3, cx + x4, cy + y4);
        return list.build(drawable);
    }
}
