package blob.cs;

import blob.aaa.ServiceHub;

/** Drives a parameter of the console, such as its head amps: the value its settings name ("target"), of the picked channel or else of the model. */
public final class ConsoleParam extends EffectBase {
    public ConsoleParam(ServiceHub services) {
        super("consoleParam", services);
    }

    @Override
    public void activate() {
        bindTarget();
    }
}
