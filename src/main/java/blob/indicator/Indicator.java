package blob.indicator;

import blob.acn.Switch;
import blob.context.Context;
import blob.label.Label;
import blob.render.Renderer;

/** A short text in a box drawn in the "indicator" style's colours, or its "enabled" variant's while on. */
public class Indicator extends Switch {
    private final Label label;

    public Indicator(Context context, String text) {
        super(context, "indicator");
        label = new Label(context, text, 1);
    }

    public void setOn(boolean on) {
        this.on = on;
    }

    @Override
    protected void layout() {
        label.setBounds(posX, posY, width, height);
    }

    @Override
    public void draw(Renderer renderer, float alpha) {
        super.draw(renderer, alpha);
        label.draw(renderer, alpha);
    }

    @Override
    public void dispose() {
        label.dispose();
    }
}
