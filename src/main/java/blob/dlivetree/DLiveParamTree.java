package blob.dlivetree;

import blob.channels.ChannelGroup;
import blob.channels.ChannelGroupBase;
import blob.console.ConsoleModel;
import blob.devices.DeviceModel;
import blob.dlive.DLiveConfig;
import blob.feeds.MeterFeed;
import blob.items.ItemList;
import blob.items.NamedItem;
import blob.avantis.AvantisConfig;
import blob.avantismeters.MeterSlotBuilder;
import blob.util.Pair;

import java.util.ArrayList;
import java.util.Iterator;

public final class DLiveParamTree extends MeterSlotBuilder {
   public DLiveParamTree(ConsoleModel console, MeterFeed feed) {
      super(console, feed);
   }

   @Override
   public final ItemList<NamedItem> buildSlots(DeviceModel<?> device) {
      ConsoleModel console = (ConsoleModel)device;
      ArrayList pairs = new ArrayList();
      pairs.add(new Pair(((AvantisConfig)device.config).inputChannels, 1));
      pairs.add(new Pair(((AvantisConfig)device.config).groupBuses, 2));
      pairs.add(new Pair(((AvantisConfig)device.config).auxBuses, 3));
      pairs.add(new Pair(((AvantisConfig)device.config).matrixBuses, 4));
      pairs.add(new Pair(((AvantisConfig)device.config).fxSends, 5));
      pairs.add(new Pair(((AvantisConfig)device.config).fxReturns, 8));
      pairs.add(new Pair(((AvantisConfig)device.config).monitorBuses, 10));
      pairs.add(new Pair(((AvantisConfig)device.config).pflBuses, 11));
      pairs.add(new Pair(((AvantisConfig)device.config).stereoReturns, 12));
      pairs.add(new Pair(((DLiveConfig)console.config).extraInputs, 20));
      ItemList slots = new ItemList("", 0);
      slots.items.add(new NamedItem(0, "None"));
      Iterator iterator = pairs.iterator();

      while(iterator.hasNext()) {
         Pair pair;
         // kind 6 expands into three sources at offsets 0, 2 and 3
         if (((ChannelGroupBase)(pair = (Pair)iterator.next()).first).kind == 6) {
            this.addEntries(device.getSlot(((AvantisConfig)device.config).mainBuses), slots, (Integer)pair.second, 0);
            this.addEntries(device.getSlot(((AvantisConfig)device.config).fxReturns), slots, (Integer)pair.second, 2);
            this.addEntries(device.getSlot(((AvantisConfig)device.config).mainOutputs), slots, (Integer)pair.second, 3);
         } else {
            this.addEntries(device.getSlot((ChannelGroup)pair.first), slots, (Integer)pair.second, 0);
         }
      }

      return slots;
   }
}
