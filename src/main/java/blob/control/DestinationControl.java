package blob.control;

import blob.app.AppContext;
import blob.context.Context;
import blob.item.Item;
import blob.routing.Destination;
import blob.toggle.ToggleButton;

/** A destination's on/off button, named by the destination. */
public final class DestinationControl extends ToggleButton implements Item {
    public DestinationControl(Context context, AppContext<?> device) {
        super(context);
    }

    public void setDestination(Destination destination) {
        setText(destination.getName());
    }
}
