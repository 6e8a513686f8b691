/*
 * Extends the DCA feature set with three flags and a mix-to-mix send count of 16. Only wings 1 and
 * 2 also get a local I/O count. It covers version 2.2 (mode 1) and versions 3.0.1 to 3.0.4.
 */
package blob.wing;

import blob.models.Component;
import blob.versions.Version;
import blob.versions.VersionNumber;

public class WingChannelRoutes extends WingDcaRoutes {

  public WingChannelRoutes(Component owner, int wing) {
    super(owner, wing);

    component.setFlag("chToMtx", true);
    component.setFlag("aChDly", true);
    component.setFlag("mV2", true);
    component.setCount("mixToMixSends", 16);

    // Every other wing number skips this count.
    if (wing == 1 || wing == 2) {
      component.setCount("localIo", 24);
    }
  }


  @Override
  public Version[] getRoutes() {
    // Only the 2.2 entry gets a mode; the 3.0.x entries built from parts are left as built.
    VersionNumber first = VersionNumber.of(2, 2);
    first.mode = 1;
    return new Version[]{
        first,
        VersionNumber.fromParts(new int[]{3, 0, 1}),
        VersionNumber.fromParts(new int[]{3, 0, 2}),
        VersionNumber.fromParts(new int[]{3, 0, 3}),
        VersionNumber.fromParts(new int[]{3, 0, 4})
    };
  }
}
