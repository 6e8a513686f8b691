package blob.wing;

import blob.features.FeatureSet;
import blob.models.Component;
import blob.versions.Version;
import blob.versions.VersionNumber;

/** The Wing's first firmware (1.x before 1.6): none of the later features; the last choice of the chain. */
public class WingInitialRoutes extends FeatureSet {

    public WingInitialRoutes(Component owner, int wing) {
        super(owner, wing);
    }

    @Override
    public Version[] getRoutes() {
        VersionNumber first = VersionNumber.of(1);
        first.mode = 1;
        return new Version[]{first};
    }
}
