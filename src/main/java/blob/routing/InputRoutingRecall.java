package blob.routing;

import blob.app.AppContext;
import blob.presets.Recall;
import blob.presets.RecallException;
import blob.routes.Route;

/** An input's routing as a preset keeps it: the source its route selects. */
public final class InputRoutingRecall extends Recall {
    public InputRoutingRecall(AppContext<?> app) {
        super(app);
    }

    public void capture(int input) {
        if (input >= 0 && input < app.routes.size())
            put(data, "source", app.routes.get(input).controls.selector);
    }

    /** Sets the input's route back; fails where the console has no such input. */
    public void apply(int input, boolean keepLinked) throws RecallException {
        if (input < 0 || input >= app.routes.size())
            throw new RecallException("No input " + (input + 1) + " on this console");
        Route route = app.routes.get(input);
        take(data, "source", route.controls.selector);
    }
}
