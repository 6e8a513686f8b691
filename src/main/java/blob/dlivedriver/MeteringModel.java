package blob.dlivedriver;

import blob.link.LinkEngine;
import blob.avantisdriver.MeteringSession;

public final class MeteringModel extends MeteringSession {
   public MeteringModel(LinkEngine engine) {
      super(engine);
   }
}
