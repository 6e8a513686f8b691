package blob.fadercore;

import blob.cm.Fader;
import blob.cs.FxRack;

/** A fader of an effects rack's control, driving one of its float values. */
public class FaderBase extends Fader<Float> {
    public FaderBase(FxRack rack) {
        super(rack);
    }

    /** Whether the fader drives a value. */
    public boolean isActive() {
        return target != null;
    }

    public void dispose() {
        unbind();
    }
}
