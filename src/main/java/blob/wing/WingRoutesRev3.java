package blob.wing;

import blob.models.Component;
import blob.versions.Version;
import blob.versions.VersionNumber;

/** The Wing's features under firmware 1.8, those of the firmware before it. */
public class WingRoutesRev3 extends WingRoutesRev2 {

    public WingRoutesRev3(Component owner, int wing) {
        super(owner, wing);
    }

    @Override
    public Version[] getRoutes() {
        VersionNumber first = VersionNumber.of(1, 8);
        first.mode = 1;
        return new Version[]{first};
    }
}
