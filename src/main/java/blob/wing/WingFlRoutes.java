/*
 * Adds the flT flag to WingChannelRoutes and covers versions 3.0.5 to 3.0.8, continuing from the
 * parent's last entry, 3.0.4.
 */
package blob.wing;

import blob.models.Component;
import blob.versions.Version;
import blob.versions.VersionNumber;

public class WingFlRoutes extends WingChannelRoutes {

  public WingFlRoutes(Component owner, int wing) {
    super(owner, wing);
    component.setFlag("flT", true);
  }

  @Override
  public Version[] getRoutes() {
    return new Version[]{
        VersionNumber.fromParts(new int[]{3, 0, 5}),
        VersionNumber.fromParts(new int[]{3, 0, 6}),
        VersionNumber.fromParts(new int[]{3, 0, 7}),
        VersionNumber.fromParts(new int[]{3, 0, 8}),
    };
  }
}
