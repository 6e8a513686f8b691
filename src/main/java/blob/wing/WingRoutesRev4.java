package blob.wing;

import blob.models.Component;
import blob.versions.Version;
import blob.versions.VersionNumber;

/** The Wing's features under firmware 1.9, those of the firmware before it. */
public class WingRoutesRev4 extends WingRoutesRev3 {

    public WingRoutesRev4(Component owner, int wing) {
        super(owner, wing);
    }

    @Override
    public Version[] getRoutes() {
        VersionNumber first = VersionNumber.of(1, 9);
        first.mode = 1;
        return new Version[]{first};
    }
}
