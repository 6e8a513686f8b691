package blob.xc;

import blob.dw.Effect;

/** A place of a layer of the mixer view and the channel shown there. */
public final class FxSlot {
    private final int index;
    public final Effect effect;

    public FxSlot(int index, Effect effect) {
        this.index = index;
        this.effect = effect;
    }

    /** The index of the channel among all channels. */
    public int index() {
        return index;
    }
}
