package blob.factory;

import blob.context.Context;
import blob.dialog.InputWindow;
import blob.input.TextInputDialog;

/** Creates the dialogs that widgets open. */
public final class DialogFactory {
    /**
     * A text input dialog: its title, the current value (shown as the hint until something is typed),
     * a description shown in place of the value where given, and the text of its button.
     */
    public TextInputDialog createTextInput(Context context, String title, String value, String text, String positive) {
        InputWindow window = new InputWindow(context);
        window.setTitle(title);
        window.setInputHint(text != null ? text : value);
        window.setPositiveText(positive);
        return window;
    }
}
