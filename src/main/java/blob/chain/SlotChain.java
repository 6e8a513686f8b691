package blob.chain;

import blob.app.AppContext;
import blob.bindings.ParamBinding;
import blob.links.AbstractCachedValue;
import blob.nodes.ValueNode;
import blob.routes.Route;
import blob.routing.OutputSet;
import blob.sources.OutputGroup;

import java.util.Iterator;

public class SlotChain extends AbstractCachedValue {
   private final ValueNode nextSlot;

   public SlotChain(AppContext<?> model, Route slotInfo, int slot) {
      super(model, slotInfo, slot, 0);
      this.nextSlot = this.findNextSlot(slot);
   }

   public SlotChain(AppContext<?> model, ParamBinding item) {
      super(model, item);
      this.nextSlot = null;
   }

   /**
    * Chains only when the group is linked, and returns null when this group is the last in
    * orderIds. For example, position 2 with three order ids gives next = 3, which is not below 3,
    * so there is no next slot.
    */
   public ValueNode findNextSlot(int slot) {
      if (this.chain.isGrouped() && this.chain.group.linked) {
         int next;
         return (next = this.chain.group.position + 1) >= this.ctx.orderIds.length ? null : this.ctx.outputSource(this.ctx.orderIds[next], slot);
      } else {
         return null;
      }
   }

   @Override
   public final void attach() {
      super.attach();
      // The listener on nextSlot exists only between attach and detach, so the two must stay
      // paired.
      if (this.nextSlot != null) {
         this.nextSlot.addListener(this);
      }

   }

   @Override
   public final void detach() {
      super.detach();
      if (this.nextSlot != null) {
         this.nextSlot.removeListener(this);
      }

   }

   @Override
   public final OutputSet computeValue(int slot, int index) {
      // Without a next slot this is just this slot's own output. Otherwise it is merged with
      // whatever the next slot currently outputs.
      if (this.nextSlot == null) {
         return this.findOutput(slot, index);
      } else {
         OutputSet own = this.findOutput(slot, index);
         OutputSet chained = this.nextSlot.getOutput();
         return new ChainMerger(own, chained);
      }
   }

   /**
    * The first group whose slot matches decides the result. An out-of-range index gives EMPTY even
    * if a later group has the same slot.
    */
   public OutputSet findOutput(int slot, int index) {
      if (this.ctx.outputGroups.isEmpty()) {
         return OutputSet.EMPTY;
      } else {
         Iterator iterator = this.ctx.outputGroups.iterator();

         OutputGroup group;
         do {
            if (!iterator.hasNext()) {
               return OutputSet.EMPTY;
            }

            if ((group = (OutputGroup)iterator.next()).slot == slot) {
               if (index >= 0 && index < group.list.size()) {
                  return group.list.get(index);
               }

               return OutputSet.EMPTY;
            }
         } while(iterator.hasNext());

         return OutputSet.EMPTY;
      }
   }
}
