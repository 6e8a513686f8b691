package blob.module;

import blob.app.AppContext;
import blob.control.ControlGroup;

/**
 * Builds a part of a console's model, of type S, from the console's context: the values it makes are
 * registered in the context's control group.
 */
public abstract class ModuleBase<S, C extends AppContext<?>> {
    protected final C context;
    protected final ControlGroup group;

    protected ModuleBase(C context) {
        this.context = context;
        this.group = context.getControls();
    }
}
