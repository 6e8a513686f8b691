package blob.text;

import blob.context.Context;
import blob.label.Label;
import blob.render.Renderer;

/** A label showing a control's value; its text may also be set through {@link #text}. */
public class ValueLabel extends Label {
    /** The text shown; the label takes it up when it is next drawn. */
    public String text;
    /** The height of the laid-out text. */
    public float textHeight;

    public ValueLabel(Context context, String text) {
        super(context, text);
        this.text = text;
        textHeight = textBounds.height;
    }

    @Override
    public void setText(String text) {
        this.text = text;
        super.setText(text);
        textHeight = textBounds.height;
    }

    @Override
    public void draw(Renderer renderer, float alpha) {
        if (text != null && !text.equals(getText())) setText(text);
        super.draw(renderer, alpha);
    }
}
