package blob.editor;

import blob.context.Context;
import blob.input.TextInputDialog;
import blob.param.OptionParam;
import blob.property.Property;
import blob.settings.KnobSettings;

/**
 * The dialog that a control's exact value is typed in: it shows the value as its format writes it
 * and sets the typed number, kept to the format's range and steps, on the control's property.
 */
public final class ValueEditor {
    private final Context context;
    private Property<Float> target;
    private OptionParam format;
    /** Told each value set, to set it elsewhere too (as a multi-value editor does); null for none. */
    public java.util.function.Consumer<Float> onApply;

    public ValueEditor(Context context, KnobSettings settings) {
        this.context = context;
    }

    /** The value to edit and the format it is shown and kept in. */
    public void edit(Property<Float> target, OptionParam format) {
        this.target = target;
        this.format = format;
    }

    public void show() {
        Float current = target.get();
        String title = format.getName() == null || format.getName().isEmpty() ? target.getName() : format.getName();
        TextInputDialog dialog = context.ui.dialogs.createTextInput(context, title,
                current == null ? "" : format.format(current), null, "Ok");
        dialog.setTextListener(this::apply);
        dialog.open();
    }

    /** Sets a typed number; false (the dialog stays open) for text that is none; nothing typed keeps the value shown. */
    boolean apply(String text) {
        if (text == null || text.trim().isEmpty())
            return true;
        float value;
        try {
            value = Float.parseFloat(text.trim().replace(',', '.'));
        } catch (NumberFormatException e) {
            return false;
        }
        target.set(format.snapValue(value), this);
        if (onApply != null)
            onApply.accept(format.snapValue(value));
        return true;
    }
}
