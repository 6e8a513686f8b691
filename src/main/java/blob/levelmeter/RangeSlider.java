/*
 * Adds minimum and maximum marker bars to a slider: setMinMax stores the clamped pair, layout
 * turns each value into a rectangle through the part, and draw paints both in the styled color.
 */
package blob.levelmeter;

import blob.context.Context;
import blob.color.ColorUtil;
import blob.css.CssDocument;
import blob.geom.Rect;
import blob.math.Geometry;
import blob.render.Renderer;

public final class RangeSlider extends Slider {
   protected float min;
   protected float max;
   public boolean ranged = false;
   private final Rect minBounds = new Rect();
   private final Rect maxBounds = new Rect();
   private float minMaxColor;

   public RangeSlider(Context context) {
      super(context);
   }

   @Override
   protected final void loadStyle(CssDocument.Section section) {
      super.loadStyle(section);
      minMaxColor = ColorUtil.parse(section.getString("min-max-bar-color"));
   }

   public final void setMinMax(float minF, float maxF) {
      // Both ends go through clampUnit and are stored in the order given, without swapping.
      min = Geometry.clampUnit(minF);
      max = Geometry.clampUnit(maxF);
      ranged = true;
      // With no width yet, the rectangles wait for the next layout call, which rebuilds them from
      // min and max.
      if (width > 0.0F) {
         this.layout();
      }
   }

   @Override
   public final void layout() {
      super.layout();
      part.fillBounds(minBounds, min);
      part.fillBounds(maxBounds, max);
   }

   @Override
   public final void draw(Renderer renderer, float parentAlpha) {
      super.draw(renderer, parentAlpha);
      // Until setMinMax runs, the bars stay hidden, though layout still fills their rectangles
      // from the default zero values.
      if (ranged) {
         renderer.setPackedColor(minMaxColor);
         renderer.drawTexture(batch, minBounds.x, minBounds.y, minBounds.width, minBounds.height);
         renderer.drawTexture(batch, maxBounds.x, maxBounds.y, maxBounds.width, maxBounds.height);
      }
   }
}
