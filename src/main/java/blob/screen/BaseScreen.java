package blob.screen;

import blob.action.ActionHandler;
import blob.app.AppContext;
import blob.container.Container;
import blob.context.Context;
import blob.key.BandKey;
import blob.param.ParamTable;

/** A section of a channel page that shows one part of the model, picked by its key; actions is its own button's action. */
public abstract class BaseScreen<T extends ParamTable> extends Container {
    public ActionHandler actions;

    protected BaseScreen(Context context) {
        super(context);
    }

    public final void setActions(ActionHandler actions) {
        this.actions = actions;
    }

    /** Shows the part under key of object, in the console's context. */
    public abstract void bind(T object, BandKey key, AppContext<?> ctx);
}
