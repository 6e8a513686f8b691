package blob.containers;

import blob.container.Container;
import blob.context.Context;
import blob.geom.PointF;
import blob.label.Label;
import blob.metrics.Dimens;
import blob.ui.Widget;

/** A titled part of a page: its title above its content. */
public class Section<T extends Widget> extends Container {
    private final Label title;
    private final T content;

    public Section(Context context, T content, String title) {
        super(context);
        this.title = new Label(context, title, 0);
        this.content = content;
        addChild(this.title);
        addChild(content);
    }

    /** As high as the title and the content. */
    @Override
    public PointF getPreferredSize() {
        PointF inner = content.getPreferredSize();
        bounds.x = Math.max(inner.x, title.getPreferredSize().x);
        bounds.y = Dimens.lineHeight + inner.y;
        return bounds;
    }

    @Override
    protected void layout() {
        title.setBounds(posX, posY, width, Dimens.lineHeight);
        content.setBounds(posX, posY + Dimens.lineHeight, width, height - Dimens.lineHeight);
    }
}
