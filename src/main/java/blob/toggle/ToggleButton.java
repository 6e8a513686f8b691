package blob.toggle;

import blob.buttons.Button;
import blob.context.Context;
import blob.property.Property;

/** A button that shows an on/off value as its pressed look and toggles it on a click. */
public class ToggleButton extends Button {
    public ToggleButton(Context context) {
        super(context, "On");
    }

    @SuppressWarnings("unchecked")
    public void bind(Property<?> value) {
        if (value != null)
            bindValue((Property<Boolean>) value);
    }
}
