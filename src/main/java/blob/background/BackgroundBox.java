package blob.background;

import blob.color.ColorUtil;
import blob.css.CssDocument;
import blob.render.Renderer;
import blob.ui.Widget;

/** A rectangle filled with a style's background colour and framed in its border colour, if any. */
public final class BackgroundBox {
    private float x, y, width, height;
    private float background = ColorUtil.packRgba(0, 0, 0, 0);
    private float border = background;
    private float borderWidth;

    /** Takes the colours from a style section: background-color, border-color and border-width. */
    public void setStyle(CssDocument.Section style) {
        background = ColorUtil.parse(style.getString("background-color"));
        border = ColorUtil.parse(style.getString("border-color"));
        borderWidth = style.getString("border-color") == null ? 0 : Math.max(1f, style.getFloat("border-width"));
    }

    public void setBounds(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void draw(Renderer renderer) {
        renderer.setPackedColor(background);
        renderer.drawTexture(Widget.batch, x, y, width, height);
        if (borderWidth > 0) {
            renderer.setPackedColor(border);
            Widget.drawFrame(renderer, x, y, width, height, borderWidth);
        }
    }
}
