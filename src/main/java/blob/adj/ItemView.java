package blob.adj;

import blob.buttons.Button;
import blob.context.Context;
import blob.items.ListItem;
import blob.property.Property;

/** A row of a list showing an item's name, with the list's label under it. */
public class ItemView extends Button {
    public final ListItem item;
    /** The widget the row belongs to. */
    public Object owner;

    public ItemView(Context context, ListItem item) {
        super(context, item.getName());
        this.item = item;
    }

    /** Shows the label's text under the name. */
    public void setLabel(Property<String> label) {
        if (label != null)
            setSubtitle(label.get());
    }
}
