package blob.listview;

import blob.buttons.Button;
import blob.context.Context;

/** Makes a list's row for an item and shows the item in it. */
public abstract class CellFactory {
    public abstract Button create(Context context, Object item, int index);

    public abstract void bind(Button cell, Object item, int index);
}
