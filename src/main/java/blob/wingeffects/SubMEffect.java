package blob.wingeffects;

import blob.wingfx.FxModule;

/** The Wing's FX type SUB-M. */
public final class SubMEffect extends WingEffect {
    public SubMEffect(FxModule unit) {
        super(unit, "Sub Monster", "Filter");
    }
}
