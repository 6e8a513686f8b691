package blob.cs;

import blob.aaa.ServiceHub;

/** Clears the console's solos. */
public final class ClearSolo extends EffectBase {
    public ClearSolo(ServiceHub services) {
        super("clrSolo", services);
    }
}
