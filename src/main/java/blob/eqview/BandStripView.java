package blob.eqview;

import blob.band.BandModel;
import blob.band.BandSetting;
import blob.context.Context;
import blob.equalizer2.EqModel;
import blob.knob.ArcKnob;
import blob.metrics.Dimens;
import blob.strip.StripWidget;
import blob.theme.UiTheme;

/** A parametric EQ as a channel strip: a knob for each band's gain, frequency and Q, under the header "PEQ". */
public final class BandStripView extends BandView {
    private final StripWidget strip;

    public BandStripView(Context context, StripWidget strip, UiTheme theme) {
        super(context);
        this.strip = strip;
        strip.header.setText("PEQ");
    }

    @Override
    public void bind(BandModel model, BandSetting setting) {
        strip.clear();
        if (model != null)
            for (int i = 0; i < model.bands.size(); i++) {
                EqModel.Band band = model.bands.get(i);
                knob(band.gain, "Gain " + (i + 1));
                knob(band.frequency, "Freq " + (i + 1));
                knob(band.q, "Q " + (i + 1));
            }
        layout();
    }

    private void knob(blob.property.Property<Float> value, String label) {
        ArcKnob knob = new ArcKnob(context);
        knob.bindValueWithLabel(value, label);
        strip.addChild(knob);
    }

    @Override
    protected void layout() {
        strip.header.setBounds(posX, posY, width, Dimens.labelHeight);
        strip.setBounds(posX, posY + Dimens.labelHeight, width, height - Dimens.labelHeight);
    }
}
