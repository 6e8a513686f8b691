package blob.shape;

import blob.color.Color;
import blob.metrics.Dimens;
import blob.render.Renderer;
import blob.ui.Widget;

/**
 * A band across its bounds in the colours of its points, one equal part per point from left to right;
 * as thick as its line width, centred, or the bounds' height while the line width is 0.
 */
public final class CurveShape {
    private Color[] points = new Color[0];
    private float lineWidth;
    private float x, y, width, height;

    public void setLineWidth(float widthDp) {
        lineWidth = widthDp;
    }

    public void setCurvePoints(Color[] points) {
        this.points = points == null ? new Color[0] : points;
    }

    public void setBounds(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void draw(Renderer renderer) {
        if (points.length == 0) return;
        float thickness = lineWidth > 0 ? Math.min(height, lineWidth * Dimens.scale) : height;
        float top = y + (height - thickness) / 2;
        float part = width / points.length;
        for (int i = 0; i < points.length; i++) {
            renderer.setColor(points[i]);
            renderer.drawTexture(Widget.batch, x + i * part, top, part, thickness);
        }
    }
}
