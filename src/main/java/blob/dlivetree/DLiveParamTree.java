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
      // Each channel group is paired with a kind number. The list order sets the order of the
      // options that follow "None" at option 0.
      ArrayList pairs = new ArrayList();
      pairs.add(new Pair(((AvantisConfig)device.config).inputs, 1));
      pairs.add(new Pair(((AvantisConfig)device.config).groupsMono, 2));
      pairs.add(new Pair(((AvantisConfig)device.config).auxMono, 3));
      pairs.add(new Pair(((AvantisConfig)device.config).matrixMono, 4));
      pairs.add(new Pair(((AvantisConfig)device.config).fxSendsMono, 5));
      pairs.add(new Pair(((AvantisConfig)device.config).mainMono, 8));
      pairs.add(new Pair(((AvantisConfig)device.config).monitors, 10));
      pairs.add(new Pair(((AvantisConfig)device.config).pafl, 11));
      pairs.add(new Pair(((AvantisConfig)device.config).fxReturns, 12));
      // This cast requires device.config to be a DLiveConfig, since ufxReturn is read from it.
      pairs.add(new Pair(((DLiveConfig)device.config).ufxReturn, 20));
      OptionList slots = new OptionList("", 0);
      slots.options.add(new Option(0, "None"));
      Iterator iterator = pairs.iterator();

      while(iterator.hasNext()) {
         Pair pair;
         // kind 6 expands into three sources at offsets 0, 2 and 3
         if (((ChannelGroup)(pair = (Pair)iterator.next()).first).type == 6) {
            // All three sources share the pair's kind number and differ only by the offset
            // argument.
            this.addEntries(device.getChannels(((AvantisConfig)device.config).mainStereo), slots, (Integer)pair.second, 0);
            this.addEntries(device.getChannels(((AvantisConfig)device.config).mainMono), slots, (Integer)pair.second, 2);
            this.addEntries(device.getChannels(((AvantisConfig)device.config).mainExtra), slots, (Integer)pair.second, 3);
         } else {
            // Every other group adds its channels at offset 0.
            this.addEntries(device.getChannels((ChannelGroup)pair.first), slots, (Integer)pair.second, 0);
         }
      }

      return slots;
   }
}
