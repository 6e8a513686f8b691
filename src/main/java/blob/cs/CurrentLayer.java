package blob.cs;

import blob.aaa.ServiceHub;

/** A control on a place of the current layer. */
public final class CurrentLayer extends ChannelTarget {
    private final Layer layer = new Layer();

    /** The place of the current layer. */
    public static final class Layer {
        public int index;
    }

    public Layer getLayer() {
        return layer;
    }

    @Override
    protected void configure() {
        selector.chSource = 2;
        selector.offset = layer.index;
    }

    public CurrentLayer(ServiceHub services) {
        super("currentLayer", services);
    }
}
