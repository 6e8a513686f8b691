package blob.widgets;

import blob.context.Context;
import blob.math.Range;
import blob.render.Renderer;
import blob.swatch.RangeWidget;

public final class GainRangeWidget extends RangeWidget {
    public GainRangeWidget(Context context) {
        this(context, palette.unitRange);
    }

    private GainRangeWidget(Context context, Range<Float> bounds) {
        super(context);
        setRange(bounds);
    }

    public final void setLevel(float level) {
        currentValue = level;
    }

    @Override
    public final void layout() {
        values.x = posX;
        values.y = posY;
        values.width = width;
        values.height = height;
    }

    @Override
    public final void draw(Renderer renderer, float deltaTime) {
        if (!active) return;
        renderer.setPackedColor(currentValue);
        renderer.drawTexture(batch, values.x, values.y, values.width, values.height);
    }
}
