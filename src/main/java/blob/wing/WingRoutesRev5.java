package blob.wing;

import blob.models.Component;
import blob.versions.Version;
import blob.versions.VersionNumber;

/** The Wing's features under firmware 1.10, those of the firmware before it. */
public class WingRoutesRev5 extends WingRoutesRev4 {

    public WingRoutesRev5(Component owner, int wing) {
        super(owner, wing);
    }

    @Override
    public Version[] getRoutes() {
        VersionNumber first = VersionNumber.of(1, 10);
        first.mode = 1;
        return new Version[]{first};
    }
}
