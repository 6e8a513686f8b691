package blob.eqview;

import blob.band.BandModel;
import blob.band.BandSetting;
import blob.context.Context;

/** A parametric EQ in one view: its response with a handle per band (see {@link PeqView}). */
public final class SingleBandView extends BandView {
    private final PeqView view;

    public SingleBandView(Context context) {
        super(context);
        view = new PeqView(context, context.services.theme, false);
        addChild(view);
    }

    @Override
    public void bind(BandModel model, BandSetting setting) {
        view.bind(model, 0, setting);
    }

    @Override
    protected void layout() {
        view.setBounds(posX, posY, width, height);
    }
}
