package blob.menu;

import blob.container.Container;
import blob.context.Context;
import blob.geom.PointF;
import blob.metrics.Dimens;

/** A place in the menu bar, after the title, for widgets that a screen puts there; hidden while empty. */
final class MenuSlot extends Container {
    private final MenuView menu;

    MenuSlot(Context context, MenuView menu) {
        super(context);
        this.menu = menu;
    }

    @Override
    public void addChild(blob.ui.Widget child) {
        super.addChild(child);
        menu.onVisibilityChanged(true);
    }

    @Override
    public boolean isVisible() {
        return super.isVisible() && !children.isEmpty();
    }

    @Override
    public PointF getPreferredSize() {
        float w = 0;
        for (int i = 0; i < children.size(); i++)
            w += children.get(i).getPreferredSize().x + Dimens.spacing;
        bounds.x = w;
        return bounds;
    }

    @Override
    protected void layout() {
        float x = posX;
        for (int i = 0; i < children.size(); i++) {
            float w = children.get(i).getPreferredSize().x;
            children.get(i).setBounds(x, posY, w, height);
            x += w + Dimens.spacing;
        }
    }
}
