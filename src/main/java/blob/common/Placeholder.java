package blob.common;

import blob.context.Context;
import blob.geom.PointF;
import blob.render.Renderer;
import blob.ui.Widget;

/** An empty place the size of another widget, e.g. the free half of a layout's last line. */
public final class Placeholder extends Widget {
    private final Widget like;

    public Placeholder(Context context, Widget like) {
        super(context);
        this.like = like;
    }

    @Override
    public PointF getPreferredSize() {
        return like.getPreferredSize();
    }

    @Override
    protected void layout() {
    }

    @Override
    public void draw(Renderer renderer, float alpha) {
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
