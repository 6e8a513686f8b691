package blob.wingeffects;

import blob.wingfx.FxModule;

/** The Wing's FX type V-ROOM. */
public final class VintageRoomReverb extends WingEffect {
    public VintageRoomReverb(FxModule unit) {
        super(unit, "Vintage Room", "Reverb");
    }
}
