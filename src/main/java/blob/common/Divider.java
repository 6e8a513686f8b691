package blob.common;

import blob.color.ColorUtil;
import blob.context.Context;
import blob.metrics.Dimens;
import blob.render.Renderer;
import blob.ui.Widget;

/** A vertical line between a page's parts, in the border colour of the "button" rule. */
public final class Divider extends Widget {
    private final float color = ColorUtil.parse(palette.skin.getRule("button").section.getValue("border-color"));

    public Divider(Context context) {
        super(context);
        bounds.set(Dimens.spacing, 0);
    }

    public void setHeight(float height) {
        bounds.y = height;
    }

    @Override
    protected void layout() {
    }

    @Override
    public void draw(Renderer renderer, float alpha) {
        renderer.setPackedColor(color);
        renderer.drawTexture(batch, posX + width / 2, posY, Dimens.scale, height);
    }

    @Override
    public boolean onTouchDown(float x, float y, int button) {
        return false;
    }

    @Override
    public void onTouchDragged(float x, float y) {
    }

    @Override
    public void onTouchUp(float x, float y, int button) {
    }
}
