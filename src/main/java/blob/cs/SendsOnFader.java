package blob.cs;

import blob.aaa.ServiceHub;

/** Shows the sends to a bus on the faders. */
public final class SendsOnFader extends EffectBase {
    /** The bus; -12 the selected one. */
    public int bus;

    public SendsOnFader(ServiceHub services) {
        super("sendsOnFader", services);
    }
}
