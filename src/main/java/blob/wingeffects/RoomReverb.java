package blob.wingeffects;

import blob.wingfx.FxModule;

/** The Wing's FX type ROOM. */
public final class RoomReverb extends WingEffect {
    public RoomReverb(FxModule unit) {
        super(unit, "Room Reverb", "Reverb");
    }
}
