package blob.chain;

import blob.composite.CompositeProperty;
import blob.property.Property;
import blob.routing.OutputSet;

import java.util.Arrays;

public final class ChainMerger extends OutputSet {
   public ChainMerger(OutputSet first, OutputSet second) {
      if (first.primary != null && second.primary != null) {
         this.setPrimary(new CompositeProperty(Arrays.asList(new Property[]{first.primary, second.primary})));
      } else {
         this.setPrimary(first.primary);
      }

      if (first.secondary != null && second.secondary != null) {
         this.setSecondary(new CompositeProperty(Arrays.asList(new Property[]{first.secondary, second.secondary})));
      } else {
         this.setSecondary(first.secondary);
      }

      if (first.getTertiary() != null && second.getTertiary() != null) {
         this.setTertiary(new CompositeProperty(Arrays.asList(new Property[]{first.getTertiary(), second.getTertiary()})));
      } else {
         this.setTertiary(first.getTertiary());
      }

   }
}
