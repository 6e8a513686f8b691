package blob.widget;

import blob.context.Context;
import blob.label.Label;

/** A label naming one item of a list, which it keeps. */
public class ItemView extends Label {
    private Object item;

    public ItemView(Context context, String text) {
        super(context, text, 1);
    }

    public void setItem(Object item) {
        this.item = item;
    }

    public Object getItem() {
        return item;
    }
}
