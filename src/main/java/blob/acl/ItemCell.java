package blob.acl;

import blob.container.Container;
import blob.context.Context;
import blob.geom.PointF;
import blob.metrics.Dimens;
import blob.render.Renderer;
import blob.ui.ClickListener;
import blob.ui.Widget;

/** A framed cell holding one widget; a tap on it calls {@link #style} with the cell's type. */
public class ItemCell<T extends Widget> extends Container {
    public final T content;
    public final int type;
    public ClickListener style;

    public ItemCell(Context context, T content, int type) {
        super(context, content);
        this.content = content;
        this.type = type;
    }

    @Override
    protected void layout() {
        content.setBounds(posX, posY, width, height);
    }

    @Override
    public PointF getPreferredSize() {
        return content.getPreferredSize();
    }

    @Override
    public void draw(Renderer renderer, float alpha) {
        super.draw(renderer, alpha);
        renderBorder(renderer);
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return handleTouchDown(screenX, screenY, pointer, button);
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return handleTouchUp(screenX, screenY, pointer, button);
    }

    @Override
    public boolean onTouchDown(float x, float y, int button) {
        return true;
    }

    @Override
    public void onTouchUp(float x, float y, int button) {
        if (style != null && containsPointRelative(x, y))
            style.onClick(type);
    }
}
