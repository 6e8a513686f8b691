package blob.menuitem;

import blob.context.Context;
import blob.property.Property;
import blob.toggle.ToggleButton;

/** A labelled on/off button of a menu row. */
public final class CheckItem extends ToggleButton {
    public CheckItem(Context context, String label) {
        super(context);
        setText(label);
    }

    /** The value that the button shows and toggles. */
    public void setListener(Property<Boolean> value) {
        bind(value);
    }
}
