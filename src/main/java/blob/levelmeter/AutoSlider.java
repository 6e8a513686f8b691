/*
 * Slider whose render type follows its shape, switching when setBounds changes orientation.
 */
package blob.levelmeter;

import blob.context.Context;

public final class AutoSlider extends BaseSlider {
   public AutoSlider(Context context) {
      super(context);
   }

   @Override
   public final void setBounds(float posX, float posY, float width, float height) {
      boolean newVertical;
      // Only an orientation change calls setRenderType; a square, where height equals width,
      // counts as not vertical and takes argument 1.
      if ((newVertical = height > width) != vertical) {
         super.setRenderType(0, newVertical ? 0 : 1);
      }

      super.setBounds(posX, posY, width, height);
   }
}
