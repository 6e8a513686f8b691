package blob.dlivedriver;

import blob.control.DefaultCodec;
import blob.control.DeviceController;
import blob.data.DataContainer;
import blob.dliveprotocol.DLiveMessageFormat;
import blob.driver.DeviceDriver;
import blob.link.LinkEngine;
import blob.network.connection.DefaultConnection;

public final class DLiveDriver extends DeviceDriver {
   public DLiveDriver(DataContainer container) {
      super(container, new DefaultConnection(), new LinkEngine(new DLiveMessageFormat(), new DefaultCodec()));
   }

   @Override
   public final boolean matchesDevice(String name) {
      return name.equals("dLive");
   }

   @Override
   public final int getDeviceIndex(String name) {
      return name.equals("dLive") ? 0 : -1;
   }

   @Override
   public final DeviceController createController() {
      return new MeteringModel(this.engine);
   }
}
