package blob.wingeffects;

import blob.wingfx.FxModule;

/** The Wing's FX type OILCAN. */
public final class OilCanDelay extends WingEffect {
    public OilCanDelay(FxModule unit) {
        super(unit, "Oil Can Delay", "Delay");
    }
}
