package blob.dialog;

import blob.context.Context;
import blob.dialogs.MessageDialog;
import blob.util.Callbacks;

/** Asks the user to confirm: a message with a button that declines and one that accepts. */
public class ConfirmDialog extends MessageDialog {
    public ConfirmDialog(Context context, String message) {
        super(context, message);
    }

    /** The button that declines; the action, where given, runs after the dialog closed. */
    public ConfirmDialog onNo(String text, Callbacks.Callback<MessageDialog> action) {
        addNegative(text, action);
        return this;
    }

    /** The button that accepts; the action runs after the dialog closed. */
    public ConfirmDialog onYes(String text, Callbacks.Callback<MessageDialog> action) {
        addPositive(text, action);
        return this;
    }
}
