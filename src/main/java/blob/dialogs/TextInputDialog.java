package blob.dialogs;

import blob.context.Context;
import blob.host.Host;
import blob.input.LengthLimit;
import blob.input.TextEnteredListener;

import java.util.List;

/**
 * Asks for a name: set its title, the text it starts from and its limit, then the listener that
 * takes the text, which opens it.
 */
public final class TextInputDialog {
    public String title = "";
    /** The current text, shown until something is typed. */
    public String text = "";
    private final Context context;
    private LengthLimit limit;

    public TextInputDialog(Context context, Host host) {
        this.context = context;
    }

    public void setLimit(LengthLimit limit) {
        this.limit = limit;
    }

    /** Opens the dialog; the listener takes the submitted text, and false keeps the dialog open. */
    public void setOnSubmit(TextEnteredListener listener) {
        blob.input.TextInputDialog input = context.ui.dialogs.createTextInput(context, title, text, null, "Ok");
        if (limit != null) {
            input.setValidators(List.of(limit));
        }
        input.setTextListener(listener);
        input.open();
    }
}
