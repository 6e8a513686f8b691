package blob.input;

import blob.context.Context;
import blob.render.Renderer;
import blob.ui.ClickListener;
import blob.ui.Widget;

/** An invisible area that reports a click (a touch released inside it) to its listener. */
public class ClickArea extends Widget {
    public ClickListener clickListener;

    public ClickArea(Context context) {
        super(context);
    }

    @Override
    protected void layout() {
    }

    @Override
    public void draw(Renderer renderer, float alpha) {
    }

    @Override
    public boolean onTouchDown(float x, float y, int button) {
        return clickListener != null;
    }

    @Override
    public void onTouchDragged(float x, float y) {
    }

    @Override
    public void onTouchUp(float x, float y, int button) {
        if (clickListener != null && containsPointRelative(x, y))
            clickListener.onClick(button);
    }
}
