package blob.rack;

import blob.app.AppContext;
import blob.buttons.Button;
import blob.context.Context;
import blob.equalizer2.Slot;
import blob.lists.ListView;
import blob.property.Property;
import blob.ui.ClickListener;

/** The effects rack's slots, a row each ("Rack N: effect"); a click tells the listener the slot's index. */
public final class RackOverviewPanel extends ListView<String, Button> {
    public RackOverviewPanel(Context context) {
        super(context);
    }

    /** Shows the model's rack; selected keeps the index of the slot clicked last. */
    public void bind(AppContext<?> model, ClickListener listener, Property<Integer> selected) {
        children.clear();
        if (model == null || model.effectRack == null)
            return;
        int number = 1;
        for (Slot<?> slot : model.effectRack.slots)
            addItem("Rack " + number++ + ": " + slot.getName());
        this.listener = index -> {
            selected.set(index, this);
            listener.onClick(index);
        };
    }
}
