package blob.wingeffects;

import blob.wingfx.FxModule;

/** The Wing's FX type RACKAMP. */
public final class RackAmp extends WingEffect {
    public RackAmp(FxModule unit) {
        super(unit, "Rack Amp", "Guitar");
    }
}
