package blob.adi;

import blob.buttons.Button;
import blob.context.Context;

/** Makes and fills the rows of an {@link ItemList}. */
public interface ItemListener {
    Button createItem(Context context, Object item, int index);

    void bindItem(Button view, Object item, int index);
}
