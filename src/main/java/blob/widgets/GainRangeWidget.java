/*
 * Fills its box with a packed color that setLevel writes directly. It starts from the palette's
 * unit range as its on and off bounds.
 */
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
        // The level is stored as the packed color value itself, bypassing the on and off colors.
        color = level;
    }

    @Override
    public final void layout() {
        // The box copies the widget bounds for draw.
        box.x = posX;
        box.y = posY;
        box.width = width;
        box.height = height;
    }

    @Override
    public final void draw(Renderer renderer, float deltaTime) {
        if (!active) return;
        renderer.setPackedColor(color);
        renderer.drawTexture(batch, box.x, box.y, box.width, box.height);
    }
}
