package blob.effects;

import blob.app.AppContext;
import blob.container.Container;
import blob.context.Context;
import blob.equalizer2.Slot;
import blob.input.InputHandler;
import blob.rack.ParamContext;

/** The editor of one type of effect on an FX page: binds its controls to the values of the rack's slot. */
public abstract class EffectView extends Container {
    public EffectView(Context context) {
        super(context);
    }

    /** Binds the controls to the slot's values; ctx is the effect in its rack (at index slot) of the console app. */
    public abstract void applyEffect(Slot<?> el, ParamContext ctx, int slot, AppContext<?> app);

    /** The editor's layout. */
    public abstract InputHandler buildRoot();

    @Override
    public InputHandler buildLayout() {
        return buildRoot();
    }
}
