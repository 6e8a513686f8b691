package blob.routing;

import blob.app.AppContext;
import blob.mixer.ChannelContext;
import blob.presets.Recall;
import blob.presets.RecallException;

/** An input's routing as a preset keeps it: the source its route selects, or on an SQ its patch's source group and number. */
public final class InputRoutingRecall extends Recall {
    public InputRoutingRecall(AppContext<?> app) {
        super(app);
    }

    public void capture(int input) {
        if (input >= 0 && input < app.routes.size())
            put(data, "source", app.routes.get(input).controls.selector);
        else if (app instanceof ChannelContext sq && input >= 0 && input < sq.patch.inputs.size()) {
            put(data, "group", sq.patch.inputs.get(input).groupProperty());
            put(data, "number", sq.patch.inputs.get(input).channelProperty());
        }
    }

    /** Sets the input's route back; fails where the console has no such input. */
    public void apply(int input, boolean keepLinked) throws RecallException {
        if (input >= 0 && input < app.routes.size())
            take(data, "source", app.routes.get(input).controls.selector);
        else if (app instanceof ChannelContext sq && input >= 0 && input < sq.patch.inputs.size()) {
            take(data, "group", sq.patch.inputs.get(input).groupProperty());
            take(data, "number", sq.patch.inputs.get(input).channelProperty());
        } else
            throw new RecallException("No input " + (input + 1) + " on this console");
    }
}
