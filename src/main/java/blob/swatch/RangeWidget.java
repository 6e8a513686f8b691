/*
 * Base for non-interactive widgets that show one packed color, chosen between an on color and an
 * off color. setRange takes the two colors from a Range, while setRangeText parses them from
 * strings and reapplies the current enabled state. All touch handlers ignore input.
 */
package blob.swatch;

import blob.annotation.Bindable;
import blob.color.ColorUtil;
import blob.context.Context;
import blob.geom.Rect;
import blob.math.Range;
import blob.ui.Widget;

public abstract class RangeWidget extends Widget {
    protected final Rect box = new Rect();
    protected float color;
    protected float onColor;
    protected float offColor;
    private boolean enabled;

    public RangeWidget(Context context) {
        super(context);
        // Starts from the palette's default range.
        setRange(palette.defaultRange);
    }

    public final void setRange(Range<Float> onBounds) {
        // The range's min becomes the on color and its max the off color.
        onColor = onBounds.min;
        offColor = onBounds.max;
    }

    @Bindable
    public final void setRangeText(@Bindable String onLabel,
                                   @Bindable String offLabel) {
        onColor = ColorUtil.parse(onLabel);
        offColor = ColorUtil.parse(offLabel);
        // Reapplies the state so that color picks up the new values at once. setRange does not do
        // this.
        setEnabledState(enabled);
    }

    @Bindable
    private void setEnabledState(boolean state) {
        enabled = state;
        if (state) {
            color = onColor;
        } else {
            color = offColor;
        }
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

    @Override
    public final void onDetach() {
    }
}
