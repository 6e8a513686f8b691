/*
 * A compact BaseSlider, styled with the "small" label, whose bar enablement can follow a boolean
 * property until disposed.
 */
package blob.levelmeter;

import blob.context.Context;
import blob.property.Property;
import blob.metrics.Dimens;

public final class SmallSlider extends BaseSlider {
   private final SmallSlider.ValueListener listener = new SmallSlider.ValueListener();
   private Property<Boolean> binding;

   public SmallSlider(Context context) {
      super(context);
      this.applyLabel("small");
      bounds.y = Dimens.compactHeight;
   }

   public final void bindEnabled(Property<Boolean> property) {
      binding = property;
      if (property != null) {
         property.addListener(this.listener);
         // Applies the current value at once, so the bar matches the property before any change
         // arrives.
         this.listener.applyValue(property.getValue());
      }
   }

   @Override
   public final void dispose() {
      super.dispose();
      if (binding != null) {
         binding.removeListener(this.listener);
         // Cleared after removal, so a second dispose does not try to remove the listener again.
         binding = null;
      }
   }

   final class ValueListener implements blob.property.ValueListener<Object> {
      private ValueListener() {
      }

      @Override
      public final void dataChanged(Object newValue, Object oldValue) {
         // Change events carry the new value as Object, which is cast to Boolean here.
         this.applyValue((Boolean) newValue);
      }

      public final void applyValue(Boolean value) {
         SmallSlider.this.setBarEnabled(value.booleanValue());
      }
   }
}
