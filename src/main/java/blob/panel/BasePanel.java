package blob.panel;

import blob.context.Context;
import blob.dialog.Dialog;

/**
 * A dialog over the mixer view whose size is a share of the screen's and whose content the panel
 * places itself; {@link #commit()} closes it as accepted.
 */
public abstract class BasePanel extends Dialog {
    protected BasePanel(Context context) {
        super(context);
    }

    /** The panel's width for that available width. */
    public float scaleWidth(float width) {
        return width;
    }

    /** The panel's height for that available width and height. */
    public float scaleHeight(float width, float height) {
        return height;
    }

    /** Places the panel's content in its inner area. */
    public abstract void layoutPanel(float x, float y, float width, float height);

    /** Closes the panel as accepted. */
    public void commit() {
        close();
    }

    @Override
    public final float prefWidth(float maxWidth) {
        return scaleWidth(maxWidth);
    }

    @Override
    public final float prefHeight(float width, float maxHeight) {
        return scaleHeight(width, maxHeight);
    }

    @Override
    public final void layoutContent(float x, float y, float width, float height) {
        layoutPanel(x, y, width, height);
    }
}
