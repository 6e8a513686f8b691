package blob.params;

import blob.app.AppContext;
import blob.property.Property;

/**
 * Whether an FX unit is bypassed: a value of the model, off at first. The Wing's line protocol has
 * no path for it, so it has no key and is not sent.
 */
public final class BypassParam extends Property<Boolean> {
    public BypassParam(AppContext<?> context, int unit) {
        super(false);
    }
}
