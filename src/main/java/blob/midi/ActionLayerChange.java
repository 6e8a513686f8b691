package blob.midi;

import blob.aaa.ServiceHub;

import blob.cs.EffectBase;

/** Changes the layer of MIDI actions. */
public final class ActionLayerChange extends EffectBase {
    public int mode;
    public int option;

    public ActionLayerChange(ServiceHub services) {
        super("actionLayerChange", services);
    }
}
