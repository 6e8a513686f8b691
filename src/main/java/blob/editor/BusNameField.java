package blob.editor;

import blob.container.Container;
import blob.context.Context;
import blob.label.Label;
import blob.property.Property;
import blob.property.ValueListener;

/** Shows a bound text value, such as a channel's icon name; empty while nothing is bound. */
public final class BusNameField extends Container {
    private final Label label;
    private final ValueListener<String> listener;
    private Property<String> value;

    public BusNameField(Context context) {
        super(context);
        label = new Label(context, "", 1);
        listener = (text, source) -> label.setText(text == null ? "" : text);
        addChild(label);
    }

    public void bind(Property<String> value) {
        if (this.value != null)
            this.value.removeListener(listener);
        this.value = value;
        listener.dataChanged(value == null ? "" : value.get(), null);
        if (value != null)
            value.addListener(listener);
    }

    public boolean hasValue() {
        return value != null;
    }

    @Override
    protected void layout() {
        label.setBounds(posX, posY, width, height);
    }

    @Override
    public void dispose() {
        bind(null);
        super.dispose();
    }
}
