package blob.wingeffects;

import blob.wingfx.FxModule;

/** The Wing's FX type SUB. */
public final class SubEffect extends WingEffect {
    public SubEffect(FxModule unit) {
        super(unit, "Sub Octaver", "Pitch");
    }
}
