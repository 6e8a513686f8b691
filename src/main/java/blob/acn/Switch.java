package blob.acn;

import blob.color.ColorUtil;
import blob.context.Context;
import blob.css.CssDocument;
import blob.metrics.Dimens;
import blob.render.Renderer;
import blob.ui.Widget;

/**
 * A box drawn in the colours of its style rule, and of the rule's "enabled" variant while it is
 * switched on; a click switches it.
 */
public class Switch extends Widget {
    public boolean on;
    private float background, border, onBackground, onBorder;

    public Switch(Context context) {
        this(context, "button");
    }

    public Switch(Context context, String style) {
        super(context);
        setStyle(palette.skin.getRule(style));
        CssDocument.Section enabled = palette.skin.getRule(style + " enabled").section;
        onBackground = ColorUtil.parse(enabled.getValue("background-color"));
        onBorder = ColorUtil.parse(enabled.getValue("border-color"));
    }

    /** The declarations of the switch's style rule. */
    public CssDocument.Section section;

    public void setStyle(CssDocument.StyleRule rule) {
        CssDocument.Section section = this.section = rule.section;
        background = ColorUtil.parse(section.getValue("background-color"));
        border = ColorUtil.parse(section.getValue("border-color"));
    }

    @Override
    protected void layout() {
    }

    @Override
    public void draw(Renderer renderer, float alpha) {
        renderer.setPackedColor(on ? onBackground : background);
        renderer.drawTexture(batch, posX, posY, width, height);
        renderer.setPackedColor(on ? onBorder : border);
        drawFrame(renderer, posX, posY, width, height, Dimens.scale);
    }

    @Override
    public boolean onTouchDown(float x, float y, int button) {
        return true;
    }

    @Override
    public void onTouchDragged(float x, float y) {
    }

    @Override
    public void onTouchUp(float x, float y, int button) {
        if (containsPointRelative(x, y))
            on = !on;
    }
}
