package blob.wingeffects;

import blob.wingfx.FxModule;

/**
 * The Wing's FX type TAPE; its stereo does not change the slot.
 */
public final class TapeEffect extends WingEffect {
    public TapeEffect(FxModule unit, boolean stereo) {
        super(unit, "Tape Machine", "Distortion");
    }
}
