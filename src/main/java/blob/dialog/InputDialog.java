package blob.dialog;

import blob.annotation.Bindable;
import blob.context.Context;
import blob.property.Property;
import blob.property.ValueListener;
import blob.buttons.NoteButton;
import blob.common.CloseListener;
import blob.factory.DialogFactory;
import blob.input.ReturnListener;
import blob.input.TextEnteredListener;
import blob.input.TextInputDialog;
import blob.log.Log;
import blob.util.DateFormats;
import blob.validation.ProcessorInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A text input field button that opens a modal input dialog when clicked.
 *
 * <p>Supports masked text entry (for passwords), input validation,
 * and can bind to a {@link Property} for two-way data synchronization.
 * Implements {@link CloseListener} to forget the dialog once it is closed.</p>
 */
public final class InputDialog extends NoteButton implements CloseListener, ReturnListener,
		TextEnteredListener, ValueListener {

    /**
     * Current text value displayed and managed by this input field.
     */
    private String value = "";

    /**
     * Binding to a Property for two-way text data synchronization.
     */
    private Property<String> textBinding;

    /**
     * Hint text passed to the edit dialog.
     */
    public String hint;

    /**
     * Additional text passed to the edit dialog.
     */
    public String text = null;

    /**
     * Text masking mode: 0 = visible, 1 = asterisks.
     */
    public int maskMode = 0;

    /**
     * Passed to the edit dialog; when set, Return does not submit the input.
     */
    public boolean keepOpenOnReturn;

    /**
     * External listener for Return key presses (e.g., to submit a form).
     */
    public ReturnListener returnListener;

    /**
     * The active text input dialog instance, or {@code null} if closed.
     */
    private TextInputDialog dialog;

    /** Factory for creating text input dialogs. */
    private final DialogFactory dialogFactory;

    /**
     * List of input validators applied before accepting text changes.
     */
    private final List<ProcessorInfo> validators = new ArrayList<ProcessorInfo>();

    /**
     * Creates an InputDialog with the specified hint.
     * @param context the application context for UI access
     * @param hint the hint passed to the edit dialog
     */
    public InputDialog(Context context, @Bindable String hint) {
        // The label starts empty, which matches the initial empty value.
        super(context, "", "input");

        this.hint = hint;

        this.dialogFactory = context.ui.dialogs;
    }

    /**
     * Sets the input validators, replacing any existing validators.
     * @param validators the validators to apply to text input
     */
    public final void setValidators(ProcessorInfo... validators) {
        this.validators.clear();

        // An empty call leaves no validators, because the clear above has already removed the old
        // ones.
        if (validators.length == 0)
            return;

        this.validators.addAll(Arrays.asList(validators));
    }

    /**
     * Adds a single input validator to the existing validators.
     * @param validator the validator to add
     */
    public final void addValidator(ProcessorInfo validator) {
        this.validators.add(validator);
    }

    /**
     * Binds this input field to a Property for two-way text synchronization.
     *
     * @param source the Property to bind to
     */
    public final void bind(Property<String> source) {
        this.textBinding = source;

        // The property's validators are appended to those already set; they do not replace them.
        ProcessorInfo[] validators = source.getValidators();
        if (validators != null)
            this.validators.addAll(Arrays.asList(validators));

        source.addListener(this);
        // Shows the property's current value at once instead of waiting for its first change.
        setValue(source.get());
    }

    /** Binds the field to the value the descriptor names (see {@link #bind}); null leaves it as it is. */
    public final void setDescriptor(blob.values.Descriptor descriptor) {
        if (descriptor != null)
            bind(descriptor.value);
    }

    /**
     * Unbinds from the bound Property and closes any active dialog.
     */
    @Override
    public final void dispose() {
        // Close the dialog if it is still open.
        if (dialog != null) {
            // The dialog is closed and forgotten so that a later click can open a new one; onClick
            // opens nothing while the field is set.
            dialog.close();
            dialog = null;
        }

        // Remove the binding to avoid memory leaks.
        if (textBinding != null)
            this.textBinding.removeListener(this);
    }

    /**
     * Callback when text is entered in the dialog. Validates and applies.
     *
     * @param text the entered text
     * @return true if the text was accepted, false if validation failed
     */
    @Override
    public final boolean onTextEntered(String text) {
        // Run all registered validators.
        for (ProcessorInfo validator : this.validators) {
            // The first validator that rejects stops the loop. Returning false keeps the window
            // open, because InputWindow closes only on true.
            if (!validator.accepts(text)) {
                Log.log(context, "Invalid input", 0);
                return false;
            }
        }

        if (this.textBinding != null) {
            // This branch does not call setValue. The label changes only when the property calls
            // dataChanged back on this field.
            this.textBinding.set(text, this);
        } else {
            setValue(text);
        }

        return true;
    }

    /**
     * Sets the displayed value.
     *
     * @param value the new text value
     */
    @Override
    @Bindable
    public final void setValue(String value) {
        this.value = value;

        String displayText = value;

        // In mask mode, replace each character with an asterisk.
        if (maskMode == 1) {
            // Only mode 1 masks the text, one asterisk per character: "abc" shows as "***". The
            // stored value keeps the real text.
            displayText = DateFormats.repeat('*', value.length());
        }

        label.setText(displayText);
    }

    /**
     * Opens the text input dialog when this button is clicked.
     *
     * @param button the mouse button code
     */
    @Override
    public final void onClick(int button) {
        // Only one dialog at a time; clicks while it is open are ignored.
        if (this.dialog != null)
            return;

        // The open dialog gets its own copy, so setValidators or addValidator called later does
        // not change it.
        final List<ProcessorInfo> validatorsCopy = new ArrayList<ProcessorInfo>(this.validators);

        // The dialog starts with the current value as its text.
        this.dialog = dialogFactory.createTextInput(
                context, hint, value, text, "Ok");
        dialog.setValidators(validatorsCopy);
        // All listeners and options are set before open() so the first input already reaches this
        // field.
        dialog.setOwner(this);
        dialog.setTextListener(this);
        dialog.setCloseListener(this);
        dialog.setMaskMode(maskMode);
        dialog.setKeepOpenOnReturn(keepOpenOnReturn);
        dialog.open();
    }

    /**
     * Called when Return/Enter is pressed in the dialog.
     */
    @Override
    public final void returnPressed(int id) {
        if (returnListener == null) {
            return;
        }

        // Reports this button's own id instead of the id passed in, which InputWindow always sends
        // as 0.
        returnListener.returnPressed(this.buttonId);
    }

    /**
     * Called when the input dialog is closed.
     *
     * @param accepted true if the text was accepted
     */
    @Override
    public final void onClosed(boolean accepted) {
        // Cleared whether or not the text was accepted, so the next click opens a fresh dialog.
        this.dialog = null;
    }

    /** Triggered when the bound Property's value changes. */
    @Override
    public final void dataChanged(Object input, Object sender) {
        // Assumes the bound property delivers a String.
        setValue((String) input);
    }

}
