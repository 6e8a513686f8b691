package blob.swatch;

import blob.annotation.Bindable;
import blob.color.ColorUtil;
import blob.context.Context;
import blob.geom.Rect;
import blob.math.Range;
import blob.ui.Widget;

public abstract class RangeWidget extends Widget {
    protected final Rect values = new Rect();
    protected float currentValue;
    protected float onValue;
    protected float offValue;
    private boolean enabled;

    public RangeWidget(Context context) {
        super(context);
        setRange(palette.defaultRange);
    }

    public final void setRange(Range<Float> onBounds) {
        onValue = onBounds.min;
        offValue = onBounds.max;
    }

    @Bindable
    public final void setRangeText(@Bindable String onLabel,
                                   @Bindable String offLabel) {
        onValue = ColorUtil.parse(onLabel);
        offValue = ColorUtil.parse(offLabel);
        setEnabledState(enabled);
    }

    @Bindable
    private void setEnabledState(boolean state) {
        enabled = state;
        if (state) {
            currentValue = onValue;
        } else {
            currentValue = offValue;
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
