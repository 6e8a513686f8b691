package blob.wing;

import blob.models.Component;
import blob.versions.Version;
import blob.versions.VersionNumber;

/** The Wing's features under firmware 1.11, those of the firmware before it. */
public class WingRoutesRev6 extends WingRoutesRev5 {

    public WingRoutesRev6(Component owner, int wing) {
        super(owner, wing);
    }

    @Override
    public Version[] getRoutes() {
        VersionNumber first = VersionNumber.of(1, 11);
        first.mode = 1;
        return new Version[]{first};
    }
}
