package blob.views;

import blob.backend.Backend;
import blob.data.DataContainer;

/** A driver that makes its own console's model ({@link Backend#createModel}), as the Wing's does. */
public abstract class DeviceView extends Backend {

    protected DeviceView(DataContainer options) {
        super(options);
    }
}
