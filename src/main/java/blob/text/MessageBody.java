package blob.text;

import blob.context.Context;
import blob.geom.PointF;
import blob.label.Label;
import blob.metrics.Dimens;

/** The text of a message dialog, wrapped, as high as its lines. */
public final class MessageBody extends Label {
    public MessageBody(Context context, String text) {
        super(context, text, 0, 6);
    }

    @Override
    public PointF getPreferredSize() {
        super.getPreferredSize();
        bounds.y = Math.max(Dimens.lineHeight, textBounds.height + Dimens.spacing);
        return bounds;
    }
}
