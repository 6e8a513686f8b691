package blob.menu;

import blob.color.ColorUtil;
import blob.container.Container;
import blob.context.Context;
import blob.css.CssDocument;
import blob.label.Label;
import blob.metrics.Dimens;
import blob.render.Renderer;
import blob.ui.Widget;

import com.badlogic.gdx.Input;

/**
 * A menu over the screen, below the widget it belongs to (above it where there is no room): each
 * group's title above its items, and items outside a group on their own. A touch elsewhere, or
 * Escape, closes it; a touch on an item closes it and reports the item's type.
 */
public final class MenuPopup extends Container {
    private final Widget anchor;
    private final float background, border;

    /** Told which item of a menu was chosen. */
    public interface Listener {
        void onAction(int action);
    }

    public MenuPopup(Context context, MenuItem menu, Widget anchor, Listener listener) {
        super(context);
        this.anchor = anchor;
        CssDocument.Section popup = palette.skin.getRule("popup").section;
        background = ColorUtil.parse(popup.getValue("background-color"));
        border = ColorUtil.parse(popup.getValue("border-color"));
        float titleColor = ColorUtil.parse(popup.getValue("color"));
        float itemColor = ColorUtil.parse(palette.skin.getRule("popup menu-item").section.getValue("color"));
        for (MenuItem group : menu.children) {
            if (group.type != -1) {
                addChild(new Action(context, group, itemColor, listener));
                continue;
            }
            Label title = new Label(context, group.title, 0);
            title.setColor(titleColor);
            title.setTextSize(blob.and.TextStyles.SIZE_S);
            addChild(title);
            for (MenuItem item : group.children)
                addChild(new Action(context, item, itemColor, listener));
        }
    }

    @Override
    protected void layout() {
        float rowHeight = Dimens.lineHeight * 1.2f, rowWidth = Dimens.unitWidth * 5;
        float menuHeight = rowHeight * children.size();
        float x = Math.max(posX, Math.min(anchor.posX + anchor.width / 4, posX + width - rowWidth));
        float y = anchor.posY + anchor.height;
        if (y + menuHeight > posY + height)
            y = Math.max(posY, anchor.posY - menuHeight);
        for (Widget child : children) {
            child.setBounds(x, y, rowWidth, rowHeight);
            y += rowHeight;
        }
    }

    @Override
    public void draw(Renderer renderer, float alpha) {
        if (children.isEmpty())
            return;
        Widget first = children.get(0), last = children.get(children.size() - 1);
        float h = last.posY + last.height - first.posY;
        renderer.setPackedColor(background);
        renderer.drawTexture(batch, first.posX, first.posY, first.width, h);
        renderer.setPackedColor(border);
        drawFrame(renderer, first.posX, first.posY, first.width, h, Dimens.scale);
        super.draw(renderer, alpha);
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        if (!super.touchDown(screenX, screenY, pointer, button))
            context.removeWidget(this);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode) {
        if (keyCode == Input.Keys.ESCAPE) {
            context.removeWidget(this);
            return true;
        }
        return false;
    }

    private final class Action extends Label {
        private final MenuItem item;
        private final Listener listener;

        Action(Context context, MenuItem item, float color, Listener listener) {
            super(context, "  " + item.title, 3);
            this.item = item;
            this.listener = listener;
            setColor(color);
        }

        @Override
        public boolean onTouchDown(float x, float y, int button) {
            return true;
        }

        @Override
        public void onTouchUp(float x, float y, int button) {
            if (!containsPointRelative(x, y))
                return;
            context.removeWidget(MenuPopup.this);
            listener.onAction(item.type);
        }
    }
}
