package blob.wingeffects;

import blob.wingfx.FxModule;

/** The Wing's FX type BODY. */
public final class BodyEffect extends WingEffect {
    public BodyEffect(FxModule unit) {
        super(unit, "Body Rez", "Filter");
    }
}
