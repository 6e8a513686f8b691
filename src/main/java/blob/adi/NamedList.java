package blob.adi;

import blob.buttons.Button;
import blob.container.Container;
import blob.context.Context;
import blob.label.Label;
import blob.layout.StackLayout;
import blob.metrics.Dimens;
import blob.geom.PointF;
import blob.ui.Widget;

/** A list under its title. */
public class NamedList<T, V extends Button> extends Container {
    public final ItemList<T, V> items;
    /** The same list as {@link #items}. */
    public final ItemList<T, V> adapter;
    private final Label title;
    private float minHeight;

    public NamedList(Context context, ItemList<T, V> items, String title) {
        super(context);
        this.items = adapter = items;
        this.title = new Label(context, title);
        addChild(this.title);
        addChild(items);
    }

    /** The height each row is given at least. */
    public void setMinHeight(float height) {
        minHeight = height;
    }

    /** The same as {@link #setMinHeight}. */
    public void setRowHeight(float height) {
        setMinHeight(height);
    }

    /** As wide as its title or its widest row. */
    @Override
    public PointF getPreferredSize() {
        bounds.x = title.getPreferredSize().x;
        for (Widget row : items.children)
            bounds.x = Math.max(bounds.x, row.getPreferredSize().x);
        return bounds;
    }

    @Override
    protected void layout() {
        for (int i = 0; i < items.children.size(); i++)
            items.children.get(i).setSize(0, minHeight);
        StackLayout stack = new StackLayout(Dimens.spacing);
        stack.addTop(title);
        stack.content = items;
        stack.build().setBounds(posX, posY, width, height);
    }
}
