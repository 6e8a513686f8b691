package blob.cs;

import blob.aaa.ServiceHub;
import blob.audio.SignalGenerator;

/** Drives the console's signal generator: switches its first generator on and off. */
public final class SigGen extends EffectBase {
    public SigGen(ServiceHub services) {
        super("sigGen", services);
    }

    @Override
    public String name() {
        return "Sig Gen";
    }

    @Override
    public void activate() {
        SignalGenerator[] generators = services.context().getSignalGenerators();
        if (generators.length > 0)
            fader.bind(generators[0].on);
    }
}
