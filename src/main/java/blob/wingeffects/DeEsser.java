package blob.wingeffects;

import blob.wingfx.FxModule;

/** The Wing's FX type DE-S2. */
public final class DeEsser extends WingEffect {
    public DeEsser(FxModule unit) {
        super(unit, "De-Esser", "Dynamics");
    }
}
