package blob.dlivetree;

import blob.consoleapp.ConsoleApp;
import blob.groups.ChannelGroup;
import blob.dlive.DLiveConfig;
import blob.avantisport.Port;
import blob.options.Option;
import blob.options.OptionList;
import blob.avantis.AvantisConfig;
import blob.avantismeters.MeterSlotBuilder;
import blob.util.Pair;

import java.util.ArrayList;
import java.util.Iterator;

public final class DLiveParamTree extends MeterSlotBuilder {
   public DLiveParamTree(ConsoleApp<?> console, Port feed) {
      super(console, feed);
   }

   @Override
   public final OptionList<Option> buildSlots(ConsoleApp<?> device) {
      ConsoleApp<?> console = (ConsoleApp<?>)device;
      ArrayList pairs = new ArrayList();
      pairs.add(new Pair(((AvantisConfig)device.config).inputChannels, 1));
      pairs.add(new Pair(((AvantisConfig)device.config).groupBuses, 2));
      pairs.add(new Pair(((AvantisConfig)device.config).auxBuses, 3));
      pairs.add(new Pair(((AvantisConfig)device.config).matrixBuses, 4));
      pairs.add(new Pair(((AvantisConfig)device.config).fxSends, 5));
      pairs.add(new Pair(((AvantisConfig)device.config).mainBus, 8));
      pairs.add(new Pair(((AvantisConfig)device.config).monitorBuses, 10));
      pairs.add(new Pair(((AvantisConfig)device.config).pflBuses, 11));
      pairs.add(new Pair(((AvantisConfig)device.config).stereoReturns, 12));
      pairs.add(new Pair(((DLiveConfig)console.config).extraInputs, 20));
      OptionList slots = new OptionList("", 0);
      slots.options.add(new Option(0, "None"));
      Iterator iterator = pairs.iterator();

      while(iterator.hasNext()) {
         Pair pair;
         // kind 6 expands into three sources at offsets 0, 2 and 3
         if (((ChannelGroup)(pair = (Pair)iterator.next()).first).kind == 6) {
            this.addEntries(device.getSlot(((AvantisConfig)device.config).mainBuses), slots, (Integer)pair.second, 0);
            this.addEntries(device.getSlot(((AvantisConfig)device.config).mainBus), slots, (Integer)pair.second, 2);
            this.addEntries(device.getSlot(((AvantisConfig)device.config).mainOutputs), slots, (Integer)pair.second, 3);
         } else {
            this.addEntries(device.getSlot((ChannelGroup)pair.first), slots, (Integer)pair.second, 0);
         }
      }

      return slots;
   }
}
