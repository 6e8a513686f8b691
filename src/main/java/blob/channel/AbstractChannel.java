package blob.channel;

import blob.app.AppContext;
import blob.equalizer2.Effect;
import blob.equalizer2.EffectRack;
import blob.equalizer2.Slot;
import blob.params.ParamCell;
import blob.property.Property;

/**
 * A channel of a console's mixer as an effect of its rack: its parameter cells, its mode (the
 * processing model it runs) and the mix it feeds; C is the console's context.
 */
public abstract class AbstractChannel<C extends AppContext<?>> extends Effect {
    public final ParamCell[] params;
    public final C context;
    private final int baseIndex;
    public Property<Float> mix;
    public Property<Integer> mode;
    /** The name the console gives the channel's current preset; null until it reports one. */
    public String name;

    protected AbstractChannel(EffectRack<?> rack, int index, int baseIndex, ParamCell[] params, C context) {
        super(rack, index);
        this.baseIndex = baseIndex;
        this.params = params;
        this.context = context;
        allocatePorts(2);
    }

    @Override
    public int getBaseIndex() {
        return baseIndex;
    }

    /** Whether the channel's processing changes with its mode at run time. */
    public abstract boolean isDynamic();

    /** The slot of the processing model kind. */
    public abstract Slot<?> createModule(int kind);

    @Override
    public Slot<?> getSlot(int model) {
        return createModule(model);
    }
}
