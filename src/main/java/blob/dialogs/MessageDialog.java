package blob.dialogs;

import blob.context.Context;
import blob.dialog.Dialog;
import blob.label.Label;
import blob.util.Callbacks;

/**
 * A message in a dialog, with buttons that close it; without buttons of its own it gets an "Ok".
 * Its setters return the dialog, to be chained.
 */
public final class MessageDialog {
    private final Dialog dialog;
    private final Label message;
    private boolean hasButtons;

    public MessageDialog(Context context) {
        this(context, "");
    }

    public MessageDialog(Context context, String message) {
        this.dialog = new Dialog(context);
        this.message = new Label(context, message, 0, 6);
        dialog.setContent(this.message);
    }

    public static MessageDialog create(Context context, String title, String message) {
        return new MessageDialog(context, message).setTitle(title);
    }

    public MessageDialog setTitle(String title) {
        dialog.setTitle(title);
        return this;
    }

    public MessageDialog setMessage(String text) {
        message.setText(text);
        return this;
    }

    /** Whether a touch outside or Escape closes the dialog. */
    public MessageDialog setCancelable(boolean cancelable) {
        dialog.dismissible = cancelable;
        return this;
    }

    /** The button that accepts; the action, where given, runs after the dialog closed. */
    public MessageDialog addPositive(String text, Callbacks.Callback<MessageDialog> action) {
        return addButton(text, action);
    }

    /** The button that declines; the action, where given, runs after the dialog closed. */
    public MessageDialog addNegative(String text, Callbacks.Callback<MessageDialog> action) {
        return addButton(text, action);
    }

    public MessageDialog addButton(String text, Callbacks.Callback<MessageDialog> action) {
        hasButtons = true;
        dialog.addButton(text, d -> {
            d.close();
            if (action != null) {
                action.exec(this);
            }
        });
        return this;
    }

    public void show() {
        if (!hasButtons) {
            addButton("Ok", null);
        }
        dialog.show();
    }
}
