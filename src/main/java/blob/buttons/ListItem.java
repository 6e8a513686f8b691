package blob.buttons;

import blob.context.Context;
import blob.metrics.Dimens;
import blob.render.Renderer;

/** A list row with a level bar along its bottom (the theme editor: a colour's luminance). */
public final class ListItem extends Button {
    private float level;

    public ListItem(Context context, String text) {
        super(context, text);
    }

    /** The bar's length, 0 to 1 of the width. */
    public void setValue(float level) {
        this.level = level;
    }

    @Override
    public void draw(Renderer renderer, float alpha) {
        super.draw(renderer, alpha);
        renderer.setColorRgba(level, level, level, 1f);
        renderer.drawTexture(batch, posX, posY + height - Dimens.unit, width * level, Dimens.unit);
    }
}
