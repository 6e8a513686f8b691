package blob.show;

import blob.aaa.ServiceHub;

/** Steps through the show's cues. */
public final class ShowControl extends ShowTarget {
    public ShowControl(ServiceHub services) {
        super(services);
    }
}
