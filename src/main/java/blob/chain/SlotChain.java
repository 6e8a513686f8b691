package blob.chain;

import blob.links.AbstractCachedValue;
import blob.items.SourceItem;
import blob.routing.OutputSet;
import blob.routing.RoutingModel;
import blob.slots.SlotInfo;
import blob.sources.OutputGroup;
import blob.sources.OutputSource;

import java.util.Iterator;

public class SlotChain extends AbstractCachedValue {
   private final OutputSource listener;

   public SlotChain(RoutingModel<?> model, SlotInfo slotInfo, int slot) {
      super(model, slotInfo, slot, 0);
      this.listener = this.findNextSlot(slot);
   }

   public SlotChain(RoutingModel<?> model, SourceItem item) {
      super(model, item);
      this.listener = null;
   }

   public OutputSource findNextSlot(int slot) {
      if (this.channel.isGrouped() && this.channel.group.linked) {
         int next;
         return (next = this.channel.group.position + 1) >= this.context.orderIds.length ? null : this.context.findListener(this.context.orderIds[next], slot);
      } else {
         return null;
      }
   }

   @Override
   public final void attach() {
      super.attach();
      if (this.listener != null) {
         this.listener.addListener(this);
      }

   }

   @Override
   public final void detach() {
      super.detach();
      if (this.listener != null) {
         this.listener.removeListener(this);
      }

   }

   @Override
   public final OutputSet computeValue(int slot, int index) {
      if (this.listener == null) {
         return this.findOutput(slot, index);
      } else {
         OutputSet own = this.findOutput(slot, index);
         OutputSet chained = this.listener.getOutputs();
         return new ChainMerger(own, chained);
      }
   }

   public OutputSet findOutput(int slot, int index) {
      if (this.context.outputList.isEmpty()) {
         return OutputSet.EMPTY;
      } else {
         Iterator iterator = this.context.entries.iterator();

         OutputGroup group;
         do {
            if (!iterator.hasNext()) {
               return OutputSet.EMPTY;
            }

            if ((group = (OutputGroup)iterator.next()).slot == slot) {
               if (index >= 0 && index < group.list.size()) {
                  return (OutputSet)group.list.get(index);
               }

               return OutputSet.EMPTY;
            }
         } while(iterator.hasNext());

         return OutputSet.EMPTY;
      }
   }
}
