package blob.shape;

import blob.render.Renderer;
import blob.ui.Widget;

/** A styled rectangle: its fill and a border of the given width and colour (packed colours). */
public final class Box {
    public float x, y, width, height;
    public float borderWidth;
    public float borderColor;
    public float fillColor;
    private float cornerRadius;

    public void setBounds(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setFillColor(float color) {
        this.fillColor = color;
    }

    /** The corners' radius as the style gives it; the box is drawn with square corners. */
    public void setCornerRadius(float radius) {
        this.cornerRadius = radius;
    }

    public float getCornerRadius() {
        return cornerRadius;
    }

    /** Draws the fill inside the border, then the border. */
    public void draw(Renderer renderer) {
        renderer.setPackedColor(fillColor);
        renderer.drawTexture(Widget.batch, x + borderWidth, y + borderWidth, width - borderWidth * 2, height - borderWidth * 2);
        if (borderWidth > 0) {
            renderer.setPackedColor(borderColor);
            Widget.drawFrame(renderer, x, y, width, height, borderWidth);
        }
    }
}
