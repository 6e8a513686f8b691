/*
 * Shows the primary parameter of one slot in the app's effect rack, with the slot's name placed
 * above the tempo text. bind stores the rack and the slot index and subscribes to changes of that
 * slot. It then calls refresh, which also runs on every later change notification. refresh drops
 * the old value binding, reloads the name and the primary parameter, and blanks and deactivates
 * the view when the slot has none. detach ends the subscription before running the base detach.
 */
package blob.effects;

import blob.context.Context;
import blob.naming.ControlIdResolver;
import blob.control.ParamListener;
import blob.tree.ParamRow;
import blob.equalizer2.EffectRack;
import blob.equalizer2.Slot;
import blob.app.AppContext;
import blob.rack.Keys;
import blob.property.Property;
import blob.subscription.Subscription;
import blob.metrics.Dimens;
import blob.buttons.Button;

public final class ModulatorView extends TempoDisplay implements ParamListener {

    private EffectRack<?> source;

    private int index;

    public Button caption;

    public ModulatorView(Context context) {
        super(context);

        bounds.y = Dimens.rowHeight * 1.3f;
    }

    @Override
    public final void setActive(boolean active) {
        // The caption button, when one is set, lights up to match the active state.
        super.setActive(active);

        if (caption != null) {
            caption.setLit(active);
        }
    }

    public final void bind(AppContext<?> app, int index) {
        this.index = index;
        source = app.effectRack;

        // The id comes from ControlIdResolver for this slot under Keys.SLOTS, so only changes to
        // this slot call refresh.
        subscription = new Subscription(ControlIdResolver.resolve(source, Keys.SLOTS, index), this);
        subscription.bindTo(source);

        // This must come after index and source are set, because refresh reads both of them.
        refresh();
    }

    @Override
    public final void detach() {
        if (subscription != null) {
            subscription.unsubscribe();
        }

        super.detach();
    }

    @Override
    protected final String formatValue(float value) {
        // The slot name becomes its own first line, above the base tempo text.
        return title + "\n" + super.formatValue(value);
    }

    private void refresh() {
        // This calls the base detach and not this class's, so the old value listener is removed
        // while the slot subscription stays in place.
        super.detach();

        Slot slot = source.slots.get(index);

        title = slot.getName();

        Property<Float> param = slot.findPrimaryParam();

        if (param == null) {
            setText("");
            setActive(false);
        } else {
            setValueSource(param);
            setActive(true);
        }
    }

    private String title;

    private Subscription subscription;

    @Override
    public final void onChanged(ParamRow param, String path, Object value) {
        refresh();
    }
}
