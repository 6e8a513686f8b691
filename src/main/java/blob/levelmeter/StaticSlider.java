/*
 * Slider fixed at render type arguments 0 and 0 from construction.
 */
package blob.levelmeter;

import blob.context.Context;

public final class StaticSlider extends BaseSlider {
   public StaticSlider(Context context) {
      super(context);
      this.setRenderType(0, 0);
   }
}
