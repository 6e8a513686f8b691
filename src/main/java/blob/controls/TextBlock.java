package blob.controls;

import blob.context.Context;
import blob.label.Label;

/** A left-aligned label of two lines. */
public final class TextBlock extends Label {
    public TextBlock(Context context, String text) {
        super(context, text, 0, 2);
    }
}
