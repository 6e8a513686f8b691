package blob.menu;

import blob.color.ColorUtil;
import blob.context.Context;
import blob.css.CssDocument;
import blob.geom.PointF;
import blob.label.Label;
import blob.metrics.Dimens;
import blob.render.Renderer;
import blob.ui.Widget;

/**
 * An entry of the menu bar. A click on an entry with children opens them in a menu below it;
 * a click on any other entry reports its type to the menu listener.
 */
public final class MenuEntry extends Widget {
    public final Label label;
    public MenuItem item;
    private final String style;
    private MenuListener listener;
    private float background, border;

    public MenuEntry(Context context, MenuItem item, String style) {
        super(context);
        this.item = item;
        this.style = style;
        label = new Label(context, item.title, 1);
        CssDocument.Section section = palette.skin.getRule(style).section;
        background = ColorUtil.parse(section.getValue("background-color"));
        border = ColorUtil.parse(section.getValue("border-color"));
        label.setColor(ColorUtil.parse(section.getValue("color")));
    }

    /** Shows the entry in the colours of its style's "enabled" variant while on, else in its style's. */
    public void setOn(boolean on) {
        CssDocument.Section section = palette.skin.getRule(on ? style + " enabled" : style).section;
        background = ColorUtil.parse(section.getValue("background-color"));
        border = ColorUtil.parse(section.getValue("border-color"));
        label.setColor(ColorUtil.parse(section.getValue("color")));
    }

    final void setMenuListener(MenuListener listener) {
        this.listener = listener;
    }

    @Override
    public PointF getPreferredSize() {
        bounds.x = Math.max(Dimens.unitWidth * 2, label.getPreferredSize().x + Dimens.spacing * 2);
        return bounds;
    }

    @Override
    protected void layout() {
        label.setBounds(posX, posY, width, height);
    }

    @Override
    public void draw(Renderer renderer, float alpha) {
        renderer.setPackedColor(background);
        renderer.drawTexture(batch, posX, posY, width, height);
        renderer.setPackedColor(border);
        drawFrame(renderer, posX, posY, width, height, Dimens.scale);
        label.draw(renderer, alpha);
    }

    @Override
    public boolean onTouchDown(float x, float y, int button) {
        return true;
    }

    @Override
    public void onTouchDragged(float x, float y) {
    }

    @Override
    public void dispose() {
        label.dispose();
    }

    @Override
    public void onTouchUp(float x, float y, int button) {
        if (!containsPointRelative(x, y)) return;
        if (item.children.isEmpty())
            listener.menuItemSelected(item.type, this);
        else
            context.addWidget(new MenuPopup(context, item, this, id -> listener.menuItemSelected(id, this)));
    }
}
