package blob.highlight;

import blob.context.Context;

/** A switch box that a page can light up, e.g. to point at a strip. */
public class Switch extends blob.acn.Switch {
    public Switch(Context context) {
        super(context);
    }

    public void setHighlighted(boolean highlighted) {
        on = highlighted;
    }
}
