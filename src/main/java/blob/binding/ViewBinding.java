package blob.binding;

import blob.context.Context;
import blob.control.ValueListener;
import blob.runtime.Promise;
import blob.ui.Widget;

/**
 * Binds a widget of type T to a control, described by a C: it follows the control's value as a
 * {@link ValueListener}. The document loaders build on it.
 */
public abstract class ViewBinding<T extends Widget, C extends ActionDef> implements ValueListener {
    protected final Context context;
    protected final C definition;
    protected final T view;
    /** What the element is bound to (the definition's); null for nothing. */
    protected final BoundValue model;
    protected final String caption;

    protected ViewBinding(Context context, C definition, T view) {
        this.context = context;
        this.definition = definition;
        this.view = view;
        this.model = definition.model;
        this.caption = definition.caption;
    }

    /** Starts following the model; the promise is resolved once the binding is set up. */
    public Promise<Void> initialize() {
        if (model != null)
            model.addListener(this);
        updateState();
        return Promise.of(null);
    }

    /** Whether the view shows its value: the model is valid. */
    public boolean isReady() {
        return model == null || model.valid;
    }

    @Override
    public void onRefresh(boolean force) {
        updateState();
    }

    /** The value is no longer valid: the view shows it. */
    @Override
    public void onInvalidated() {
        updateState();
    }

    /** Shows the view active while the binding is ready. */
    protected void updateState() {
        view.setActive(isReady());
    }
}
