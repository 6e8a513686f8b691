/*
 * Passes every resolve and list call on to a resolver built once, in the constructor, by the app
 * context's createResolver. Subclasses can override the string resolve or list to handle keys
 * before they are forwarded.
 */
package blob.resolver;

import blob.aaa.ServiceHub;
import blob.data.DataContainer;
import blob.control.Control;

public class ForwardingResolver implements CommandResolver {
    protected final CommandResolver delegate;
    protected final ServiceHub container;

    public ForwardingResolver(ServiceHub serviceContainer) {
        this.container = serviceContainer;
        this.delegate = serviceContainer.context().createResolver(serviceContainer);
    }

    @Override
    public final Control resolve(DataContainer dataContainer) {
        return this.resolve(dataContainer.getString("key", ""));
    }

    @Override
    public Control resolve(String controlName) {
        return this.delegate.resolve(controlName);
    }

    @Override
    public ControlList list() {
        return this.delegate.list();
    }
}
