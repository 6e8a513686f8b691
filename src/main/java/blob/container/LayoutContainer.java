package blob.container;

import blob.context.Context;
import blob.geom.PointF;
import blob.input.InputHandler;

/** A container whose preferred size is the one its layout ({@link #buildLayout()}) needs. */
public class LayoutContainer extends Container {
    public LayoutContainer(Context context) {
        super(context);
    }

    @Override
    public PointF getPreferredSize() {
        InputHandler layout = buildLayout();
        return layout != null ? layout.getPosition() : super.getPreferredSize();
    }
}
