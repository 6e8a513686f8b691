/*
 * A fader whose activity, once its delegate logic is linked, comes from a locally stored mute
 * state instead of the base class; bind and dispose forward to both, with the delegate disposed
 * before the base.
 */
package blob.fader2;

import blob.fadercore.FaderBase;
import blob.property.Property;
import blob.cs.FxRack;

public final class MutableFader extends FaderBase implements MuteAware {
    private final FaderLogic delegate = new FaderLogic();
    private boolean state;

    public MutableFader(FxRack fxRack) {
        super(fxRack);
        this.delegate.owner = this;
    }

    @Override
    public final boolean isActive() {
        // Example: linked, muted and inversion set gives true ^ true, so isActive returns false.
        if (!this.delegate.isLinked()) {
            return super.isActive();
        } else {
            // The shared inversion flag flips the locally stored state.
            return MuteAware.isInverted() ^ this.state;
        }
    }

    @Override
    public final void bind(Property<Float> target) {
        super.bind(target);
        this.delegate.bind(target);
    }

    @Override
    public final void dispose() {
        this.delegate.dispose();
        super.dispose();
    }

    @Override
    public final void setMuted(boolean muted) {
        this.state = muted;
        MuteAware.notifyChanged(true, false, false, this, 1);
    }

}
