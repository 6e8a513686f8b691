package blob.eqview;

import blob.app.AppContext;
import blob.context.Context;
import blob.equalizer2.EqModel;

/** A graphic EQ: its bands' gains in the ranges of the console's EQ. */
public final class GeqView extends GainBandView {
    public GeqView(Context context) {
        super(context);
    }

    public void bind(EqModel model, AppContext<?> ctx) {
        setting = ctx.bandSetting;
        setBand(model);
    }
}
