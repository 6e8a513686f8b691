package blob.wingeffects;

import blob.wingfx.FxModule;

/** The Wing's FX type V-PLATE. */
public final class VintagePlateReverb extends WingEffect {
    public VintagePlateReverb(FxModule unit) {
        super(unit, "Vintage Plate", "Reverb");
    }
}
