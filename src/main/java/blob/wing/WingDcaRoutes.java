/*
 * Adds DCA and user-routing counts of 16 and 48 on top of WingRoutesRev6, and covers versions 2.0
 * and 2.1, both marked mode 1.
 */
package blob.wing;

import blob.models.Component;
import blob.versions.Version;
import blob.versions.VersionNumber;

public class WingDcaRoutes extends WingRoutesRev6 {

  public WingDcaRoutes(Component owner, int wing) {
    super(owner, wing);
    component.setCount("dcaCount", 16);
    component.setCount("userRouting", 48);
  }

  @Override
  public Version[] getRoutes() {
    VersionNumber first = VersionNumber.of(2, 0);
    // Mode is set on each instance before it goes into the returned array.
    first.mode = 1;
    VersionNumber second = VersionNumber.of(2, 1);
    second.mode = 1;
    return new Version[]{
        first,
        second
    };
  }
}
