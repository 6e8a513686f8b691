/*
 * Adds a mix-to-mix send count and the auxPeq2 flag on top of WingInitialRoutes, and reports a
 * single version, 1.6, marked mode 1.
 */
package blob.wing;

import blob.models.Component;
import blob.versions.Version;
import blob.versions.VersionNumber;

public class WingBaseRoutes extends WingInitialRoutes {

  public WingBaseRoutes(Component owner, int wing) {
    super(owner, wing);

    component.setCount("mixToMixSends", 8);
    component.setFlag("auxPeq2", true);
  }

  @Override
  public Version[] getRoutes() {
    VersionNumber first = VersionNumber.of(1, 6);
    first.mode = 1;
    return new Version[]{first};
  }
}
