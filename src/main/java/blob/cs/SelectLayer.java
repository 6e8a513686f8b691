package blob.cs;

import blob.aaa.ServiceHub;

/** Selects a layer of the view. */
public final class SelectLayer extends EffectBase {
    public int layer;

    public SelectLayer(ServiceHub services) {
        super("selectLayer", services);
    }
}
