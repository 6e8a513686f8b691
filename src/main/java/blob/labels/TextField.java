package blob.labels;

import blob.context.Context;
import blob.label.Label;

/** A line of text that shows its hint while the text is empty. */
public class TextField extends Label {
    private String value = "";
    private String hint = "";

    public TextField(Context context, String text) {
        super(context, text, 3);
        setText(text);
    }

    @Override
    public void setText(String text) {
        value = text == null ? "" : text;
        super.setText(value.isEmpty() && hint != null ? hint : value);
    }

    public void setHint(String hint) {
        this.hint = hint == null ? "" : hint;
        setText(value);
    }
}
