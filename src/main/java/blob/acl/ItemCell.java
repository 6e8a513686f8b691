package blob.acl;

import blob.button.ClickableWrapper;
import blob.context.Context;
import blob.geom.PointF;
import blob.render.Renderer;
import blob.ui.ClickListener;
import blob.ui.Widget;

/** A framed cell holding one widget; a tap on it calls {@link #clickListener} with the cell's type (its id). */
public class ItemCell<T extends Widget> extends ClickableWrapper<T> {
    public ClickListener clickListener;

    public ItemCell(Context context, T content, int type) {
        super(context, content, type);
        onClick = id -> {
            if (clickListener != null)
                clickListener.onClick(id);
        };
    }

    @Override
    public PointF getPreferredSize() {
        return content.getPreferredSize();
    }

    @Override
    public void draw(Renderer renderer, float alpha) {
        super.draw(renderer, alpha);
        renderBorder(renderer);
    }
}
