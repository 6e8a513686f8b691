package blob.dlivedriver;

import blob.remote.SessionHandler;
import blob.remote.RemoteSession;
import blob.data.DataContainer;
import blob.dliveprotocol.DLiveMessageFormat;
import blob.mixer.MixerDriver;
import blob.client.ProtocolClient;
import blob.net.Transport;

public final class DLiveDriver extends MixerDriver {
   public DLiveDriver(DataContainer container) {
      super(container, new Transport.Settings(), new ProtocolClient(new DLiveMessageFormat(), new SessionHandler()));
   }

   @Override
   public final boolean matchesName(String name) {
      // The match is exact and case-sensitive.
      return name.equals("dLive");
   }

   @Override
   public final int indexOf(String name) {
      // Index 0 is the only index ever returned for a match.
      return name.equals("dLive") ? 0 : -1;
   }

   @Override
   public final RemoteSession createView() {
      // Every call builds a new MeteringModel on the same client.
      return new MeteringModel(this.client);
   }
}
