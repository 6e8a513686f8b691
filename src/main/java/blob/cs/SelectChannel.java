package blob.cs;

import blob.aaa.ServiceHub;

/** Selects a channel of the current layer. */
public final class SelectChannel extends EffectBase {
    /** 0 the offset itself, 1 by the offset from the selected channel. */
    public int mode;
    public int offset;

    public SelectChannel(ServiceHub services) {
        super("selectCh", services);
    }
}
