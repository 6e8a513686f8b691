package blob.subscription;

import blob.control.ParamListener;
import blob.equalizer2.Effect;
import blob.equalizer2.EffectRack;
import blob.property.ValueListener;
import blob.tree.ParamRow;

/**
 * Watches the slot of a rack's effect: when the effect's model (its type) changes, and with it the
 * slot, the listener is told ("mdl" and the new model).
 */
public final class Subscription implements ValueListener<Integer> {
    private final ParamRow slot;
    private final ParamListener listener;
    private Effect effect;

    public Subscription(ParamRow slot, ParamListener listener) {
        this.slot = slot;
        this.listener = listener;
    }

    /** Starts watching the effect of rack whose slot was given. */
    public void bindTo(EffectRack<?> rack) {
        int index = rack.slots.indexOf(slot);
        if (index < 0 || index >= rack.effects.length)
            return;
        effect = rack.effects[index];
        effect.model.addListener(this);
    }

    public void unsubscribe() {
        if (effect != null)
            effect.model.removeListener(this);
        effect = null;
    }

    @Override
    public void dataChanged(Integer model, Object source) {
        listener.onChanged(slot, "mdl", model);
    }
}
