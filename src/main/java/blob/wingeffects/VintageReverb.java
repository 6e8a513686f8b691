package blob.wingeffects;

import blob.wingfx.FxModule;

/** The Wing's FX type V-REV. */
public final class VintageReverb extends WingEffect {
    public VintageReverb(FxModule unit) {
        super(unit, "Vintage Reverb", "Reverb");
    }
}
