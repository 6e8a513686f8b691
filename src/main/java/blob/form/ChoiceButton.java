package blob.form;

import blob.buttons.Button;
import blob.context.Context;
import blob.dialogs.ChoiceDialog;
import blob.property.Property;

/**
 * A button that shows which of its choices a property holds ("title: choice"); a click offers the
 * choices in a dialog and sets the property to the one chosen. The property is read as it is drawn,
 * so the console's changes show too.
 */
public class ChoiceButton extends Button {
    private String title;
    private String[] names = new String[0];
    private Object[] values = new Object[0];
    private Property<Object> property;
    private String shown;

    public ChoiceButton(Context context) {
        super(context, "");
        listener = id -> choose();
    }

    /** Choices standing for their index. */
    public ChoiceButton(Context context, String[] names) {
        this(context);
        Object[] values = new Object[names.length];
        for (int i = 0; i < names.length; i++)
            values[i] = i;
        setChoices(names, values);
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setChoices(String[] names, Object[] values) {
        this.names = names;
        this.values = values;
    }

    /** Shows and sets this property's value. */
    @SuppressWarnings("unchecked")
    public final void select(Property<?> property) {
        this.property = (Property<Object>) property;
    }

    private void choose() {
        if (property == null || names.length == 0)
            return;
        new ChoiceDialog(context, title == null ? "" : title, names, index -> property.set(values[index], this)).show();
    }

    @Override
    public void update() {
        String choice = "";
        Object value = property == null ? null : property.get();
        for (int i = 0; i < values.length; i++)
            if (values[i].equals(value))
                choice = names[i];
        String text = title == null ? choice : title + ": " + choice;
        if (!text.equals(shown)) {
            setText(shown = text);
            // the new text's width places the row the button stands in again
            if (parent != null)
                parent.invalidate();
        }
    }
}
