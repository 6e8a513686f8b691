/*
 * Draws a curve shape whose points come from a bound Property of Color arrays and redraws it from
 * new values as they change. bind stores the property, registers this widget as its listener and
 * loads the current value. onDetach unregisters it. layout passes the widget bounds on to the
 * shape.
 */
package blob.widgets;

import blob.color.Color;
import blob.context.Context;
import blob.property.Property;
import blob.property.ValueListener;
import blob.render.Renderer;
import blob.shape.CurveShape;
import blob.ui.Widget;

public final class CurveDataWidget extends Widget implements ValueListener<Color[]> {
    private final CurveShape curve = new CurveShape();
    private Property<Color[]> source;

    public CurveDataWidget(Context context) {
        super(context);
    }

    public final void bind(Property<Color[]> property) {
        source = property;
        property.addListener(this);
        // Loads the current value so the curve shows data before the first change.
        setCurvePoints(property.get());
    }

    @Override
    public final void onDetach() {
        // A widget that was never bound has nothing to unregister.
        if (source != null) {
            source.removeListener(this);
        }
    }

    public final void setLineWidth(float widthDp) {
        curve.setLineWidth(widthDp);
    }

    private void setCurvePoints(Color[] points) {
        curve.setCurvePoints(points);
    }

    @Override
    public final void layout() {
        curve.setBounds(posX, posY, width, height);
    }

    @Override
    public final void draw(Renderer renderer, float deltaTime) {
        curve.draw(renderer);
    }

    @Override
    public final boolean onTouchDown(float x, float y, int button) {
        return false;
    }

    @Override
    public final void onTouchDragged(float x, float y) {
    }

    @Override
    public final void onTouchUp(float x, float y, int button) {
    }

    /**
     * Only the new value is used, and the whole point array is replaced.
     */
    @Override
    public final void dataChanged(Color[] newValue, Object oldValue) {
        setCurvePoints(newValue);
    }
}
