package blob.wingeffects;

import blob.wingfx.FxModule;

/** The Wing's FX type EXT. */
public final class ExternalEffect extends WingEffect {
    public ExternalEffect(FxModule unit) {
        super(unit, "External", "Misc");
    }
}
