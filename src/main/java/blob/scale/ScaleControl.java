package blob.scale;

import blob.context.Context;
import blob.render.Renderer;
import blob.ui.Widget;

/** An empty widget that only takes room in a layout: of a given width, or of another widget's size. */
public class ScaleControl extends Widget {
    private final Widget model;

    public ScaleControl(Context context) {
        super(context);
        model = null;
    }

    public ScaleControl(Context context, float size) {
        super(context);
        model = null;
        bounds.set(size, size);
    }

    /** A spacer as large as the widget, as that one gives its size. */
    public ScaleControl(Context context, Widget model) {
        super(context);
        this.model = model;
    }

    @Override
    public blob.geom.PointF getPreferredSize() {
        return model != null ? model.getPreferredSize() : super.getPreferredSize();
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
