package blob.binding;

import blob.control.ValueListener;
import blob.ui.Widget;

/**
 * Binds a widget of type T to a control, described by a C: it follows the control's value as a
 * {@link ValueListener}. The document loaders build on it.
 */
public abstract class ViewBinding<T extends Widget, C> implements ValueListener {
}
