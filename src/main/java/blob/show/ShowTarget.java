package blob.show;

import blob.aaa.ServiceHub;

import blob.cs.EffectBase;

/** A control on a cue of the show. */
public abstract class ShowTarget extends EffectBase {
    /** The cue; -10 the current one. */
    public int index;

    protected ShowTarget(ServiceHub services) {
        super("show", services);
    }
}
