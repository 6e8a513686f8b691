package blob.text;

import blob.context.Context;
import blob.label.Label;

/** The text of a message dialog, on as many lines as the dialog holds. */
public final class MessageBody extends Label {
    public MessageBody(Context context, String text) {
        super(context, text, 0, 10);
    }
}
