package blob.eqview;

import blob.band.BandModel;
import blob.band.BandSetting;
import blob.container.Container;
import blob.context.Context;

/** A view of a parametric EQ, bound to the console's EQ and the ranges it works in. */
public abstract class BandView extends Container {
    protected BandView(Context context) {
        super(context);
    }

    public abstract void bind(BandModel model, BandSetting setting);
}
