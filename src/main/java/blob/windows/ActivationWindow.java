package blob.windows;

import blob.context.Context;
import blob.dialog.Dialog;
import blob.label.Label;

/** Shows that the licence server is being asked, until the answer comes or the page is left. */
public final class ActivationWindow extends Dialog {
    public ActivationWindow(Context context, String title, String message) {
        super(context);
        dismissible = false;
        setTitle(title);
        setContent(new Label(context, message, 0, 2));
    }
}
