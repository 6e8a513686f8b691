/*
 * Newest feature set in the chain. It adds the dg and c2 flags to WingFlRoutes and covers versions
 * 3.1.0 to 3.1.3.
 */
package blob.wing;

import blob.models.Component;
import blob.versions.Version;
import blob.versions.VersionNumber;

public final class WingDgRoutes extends WingFlRoutes {

  public WingDgRoutes(Component owner, int wing) {
    super(owner, wing);
    component.setFlag("dg", true);
    component.setFlag("c2", true);
  }

  /**
   * The class and this method are final, so no subclass can change this version list.
   */
  @Override
  public final Version[] getRoutes() {
    return new Version[]{
        VersionNumber.fromParts(new int[]{3, 1, 0}),
        VersionNumber.fromParts(new int[]{3, 1, 1}),
        VersionNumber.fromParts(new int[]{3, 1, 2}),
        VersionNumber.fromParts(new int[]{3, 1, 3}),
    };
  }
}
