package blob.cs;

import blob.aaa.ServiceHub;

/** Drives a parameter of the console, such as its head amps. */
public final class ConsoleParam extends EffectBase {
    public ConsoleParam(ServiceHub services) {
        super("consoleParam", services);
    }
}
