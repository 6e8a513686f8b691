package blob.dlivedriver;

import blob.client.ProtocolClient;
import blob.avantisdriver.MeteringSession;

public final class MeteringModel extends MeteringSession {
   public MeteringModel(ProtocolClient engine) {
      super(engine);
   }
}
