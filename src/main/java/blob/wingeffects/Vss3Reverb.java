package blob.wingeffects;

import blob.wingfx.FxModule;

/** The Wing's FX type VSS3. */
public final class Vss3Reverb extends WingEffect {
    public Vss3Reverb(FxModule unit) {
        super(unit, "VSS3 Reverb", "Reverb");
    }
}
