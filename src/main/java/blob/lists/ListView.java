package blob.lists;

import blob.buttons.Button;
import blob.context.Context;
import blob.geom.PointF;
import blob.metrics.Dimens;
import blob.scroll.VerticalScrollPane;
import blob.ui.ClickListener;
import blob.ui.Widget;

/**
 * Rows one below the other, each at its preferred height, scrolled when they don't fit. A row made
 * for an item is a button that tells the listener its index when clicked.
 */
public class ListView<T, V extends Widget> extends VerticalScrollPane {
    public ClickListener listener;

    public ListView(Context context) {
        super(context);
    }

    /** Adds a row showing the item's text. */
    public void addItem(T item) {
        Button row = new Button(context, String.valueOf(item));
        int index = children.size();
        row.listener = id -> listener.onClick(index);
        addItem(row);
    }

    public void addView(V view) {
        addItem((Widget) view);
    }

    /** As high as all the rows. */
    @Override
    public PointF getPreferredSize() {
        bounds.y = 0;
        for (Widget row : children)
            bounds.y += row.getPreferredSize().y + Dimens.spacing;
        return bounds;
    }

    @Override
    public void layout() {
        float y = posY;
        for (Widget row : children) {
            float height = row.getPreferredSize().y;
            row.setBounds(posX, y, width, height);
            y += height + Dimens.spacing;
        }
        super.layout();
    }
}
