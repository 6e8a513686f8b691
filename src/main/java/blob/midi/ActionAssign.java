package blob.midi;

import blob.aaa.ServiceHub;

import blob.cs.EffectBase;

/** Enables a MIDI action. */
public final class ActionAssign extends EffectBase {
    public ActionAssign(ServiceHub services) {
        super("actionAssign", services);
    }
}
