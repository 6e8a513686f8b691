package blob.scrollbar;

import blob.color.ColorUtil;
import blob.css.CssDocument;
import blob.render.Renderer;
import blob.ui.Widget;

/** The bar that shows where a scroll pane is scrolled to; its pane sets its bounds. */
public final class ScrollBar {
    public float x, y, width, height;
    private float color;

    public void applyStyle(CssDocument.Section style) {
        color = ColorUtil.parse(style.getValue("background-color"));
    }

    public void draw(Renderer renderer) {
        renderer.setPackedColor(color);
        renderer.drawTexture(Widget.batch, x, y, width, height);
    }
}
