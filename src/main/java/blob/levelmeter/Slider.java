/*
 * Draws a slider as a border box plus a pluggable SliderPart, which turns a fraction into a fill,
 * a knob or a pair of knobs on a horizontal or vertical track. Styles come from two skin rules per
 * name, one for the enabled state and one for the disabled state. A part must be set with setPart
 * before layout, setValue, setRange or draw, because each of them calls into it. On layout the
 * slider computes an inset, the part rebuilds its track from it, and the stored value is
 * reapplied.
 */
package blob.levelmeter;

import blob.context.Context;
import blob.color.ColorUtil;
import blob.css.CssDocument;
import blob.geom.Rect;
import blob.input.TouchTarget;
import blob.math.Geometry;
import blob.mesh.PolygonBuilder;
import blob.metrics.Dimens;
import blob.render.Renderer;
import blob.shape.Box;
import blob.ui.Widget;
import com.badlogic.gdx.graphics.g2d.PolygonRegion;

public class Slider extends Widget implements TouchTarget {
   public Box borderStyle = new Box();
   public Box backgroundStyle = new Box();
   protected float tint;
   public float tickBrightColor;
   protected float trackWidth;
   protected float trackHeight;
   private float rootWidth;
   protected float value;
   protected float position;
   protected Slider.SliderPart part;
   CssDocument.Section style;
   private CssDocument.StyleRule disabledStyle;
   private CssDocument.StyleRule enabledStyle;
   boolean enabled = true;
   private String name;

   public Slider(Context context) {
      super(context);
      this.setName("enabled");
   }

   @Override
   public final void setName(String name) {
      // Both rules are looked up again for the new name, and the current enabled state is
      // reapplied so the style switches at once.
      this.name = name;
      disabledStyle = this.palette.skin.find("slider " + name);
      enabledStyle = this.palette.skin.find("slider enabled " + name);
      this.applyEnabled(this.enabled);
   }

   public final void applyEnabled(boolean enabled) {
      this.enabled = enabled;
      CssDocument.StyleRule rule;
      if (enabled) {
         rule = enabledStyle;
      } else {
         rule = disabledStyle;
      }

      this.loadRule(rule);
   }

   private void loadRule(CssDocument.StyleRule rule) {
      this.loadStyle(rule.section);
   }

   protected void loadStyle(CssDocument.Section section) {
      this.style = section;
      // The same border-width value sizes both the outer border box and the background box.
      this.borderStyle.borderWidth = section.getFloat("border-width");
      this.borderStyle.borderColor = ColorUtil.parse(section.getString("outer-border-color"));
      this.borderStyle.setCornerRadius(section.getFloat("border-radius"));
      this.backgroundStyle.setFillColor(ColorUtil.parse(section.getString("background-color")));
      this.backgroundStyle.borderColor = ColorUtil.parse(section.getString("border-color"));
      this.backgroundStyle.borderWidth = section.getFloat("border-width");
      this.backgroundStyle.setCornerRadius(this.borderStyle.getCornerRadius());
      this.tickBrightColor = ColorUtil.parse(section.getString("tick-bright-color"));
   }

   public final void setPosition(float position) {
      this.position = position;
   }

   public final void setPart(Slider.SliderPart newPart) {
      // The part is attached before it becomes current, so its slider reference and fill box exist
      // before anything calls into it.
      newPart.attach(this);
      part = newPart;
   }

   public final void setValue(float fraction) {
      // The clamped fraction is kept so that layout can reapply it after the track changes size.
      fraction = Geometry.clampUnit(fraction);
      value = fraction;
      part.setFraction(fraction);
   }

   public final void setRange(float min, float max) {
      part.setSpan(min, max);
   }

   @Override
   public final void dispose() {
   }

   @Override
   public void layout() {
      float unit = Dimens.unit;
      rootWidth = unit;
      borderStyle.setBounds(posX, posY, width, height);
      // The inset is 2.5% of the height, capped at 3 units; with height 80 and a 4-unit unit it is
      // min(2, 12) = 2.
      float inset = Math.min(height * 0.025F, unit * 3.0F);
      part.setInset(inset);
      // This must follow setInset, because the part's setFraction reads the track length and start
      // that setInset has just computed.
      this.setValue(value);
   }

   @Override
   public final boolean onTouchDown(float x, float y, int pointer) {
      return false;
   }

   @Override
   public final void onTouchDragged(float x, float y) {
   }

   @Override
   public final void onTouchUp(float x, float y, int pointer) {
   }

   @Override
   public void draw(Renderer renderer, float parentAlpha) {
      // The border is drawn first and the part second, so the fill or knobs paint over the border.
      renderer.setPackedColor(tint);
      borderStyle.draw(renderer);
      part.draw(renderer, parentAlpha);
   }

   /**
    * Two knobs that move symmetrically about the middle of the track; this part's own fill box is
    * never drawn, only the knobs.
    */
   static final class DualKnob extends Slider.OffsetFill {
      Slider.Knob first;
      Slider.Knob second;

      DualKnob() {
         first = new Slider.Knob();
         second = new Slider.Knob();
      }

      @Override
      public final void attach(Slider slider) {
         super.attach(slider);
         first.attach(slider);
         second.attach(slider);
      }

      @Override
      public final void setInset(float inset) {
         super.setInset(inset);
         first.setInset(inset);
         second.setInset(inset);
      }

      @Override
      public final void setFraction(float fraction) {
         // Fraction f puts the knobs at 0.5 - f/2 and 0.5 + f/2, so 0 stacks both in the middle
         // and 0.4 places them at 0.3 and 0.7.
         first.setFraction(-0.5F * fraction + 0.5F);
         second.setFraction(0.5F * fraction + 0.5F);
      }

      @Override
      public final void draw(Renderer renderer, float parentAlpha) {
         first.draw(renderer, parentAlpha);
         second.draw(renderer, parentAlpha);
      }
   }

   /**
    * A knob box plus two polygon handle regions, rebuilt on each fraction change from the distance
    * between the fraction and the slider's position.
    */
   static final class Knob extends Slider.OffsetFill {
      private final PolygonBuilder topBuf = new PolygonBuilder(1);
      private final PolygonBuilder bottomBuf = new PolygonBuilder(1);
      private PolygonRegion topRegion;
      private PolygonRegion bottomRegion;
      private float handleCenter;

      @Override
      public final void attach(Slider slider) {
         super.attach(slider);
         // Replaces the box taken from super.attach with its own, so each knob positions a
         // separate box rather than the slider's shared background box.
         fillStyle = new Box();
         topRegion = slider.context.ui.shapes().empty;
         bottomRegion = slider.context.ui.shapes().empty;
      }

      @Override
      public final void setInset(float inset) {
         super.setInset(inset);
         // Runs after super.setInset has set trackWidth and start; both handle regions are
         // anchored at the middle of the track.
         handleCenter = this.getPosition() + slider.trackWidth * 0.5F;
      }

      @Override
      public final void setFraction(float fraction) {
         float offset = fraction - slider.position;
         // Unlike OffsetFill, the box is placed by the absolute fraction, not by its distance from
         // the slider position.
         fillStyle.setX(this.getPosition() + fraction * (slider.trackWidth - fillStyle.width * 0.5F));
         topRegion = this.buildHandleRegion(this.topBuf, offset, slider.trackWidth);
         // An offset smaller than 0.009 gives a bottom region with zero offset; a larger one snaps
         // the bottom region to ±0.5 according to the offset's sign.
         if (Math.abs(offset) < 0.009F) {
            bottomRegion = this.buildHandleRegion(this.bottomBuf, 0.0F, slider.trackWidth);
         } else {
            float shrink = offset < 0.0F ? -0.5F : 0.5F;
            bottomRegion = this.buildHandleRegion(this.bottomBuf, shrink, slider.trackWidth);
         }
      }

      private PolygonRegion buildHandleRegion(PolygonBuilder buffer, float offset, float size) {
         // With offset 0.25 and size 100 the path runs from (0, h) to (25, h/2); the ±0.5 bottom
         // case reaches (±50, 0).
         float centerShift = offset * size;
         buffer.clear();
         buffer.extent = fillStyle.height;
         buffer.moveTo(0.0F, fillStyle.height);
         buffer.lineTo(centerShift, fillStyle.height * (1.0F - Math.abs(offset * 2.0F)));
         return buffer.build(Slider.batch);
      }

      @Override
      public final void draw(Renderer renderer, float parentAlpha) {
         // The draw order sets the stacking: the bottom region in the tint, the top region in the
         // background fill color, then the knob box in the bright tick color over both.
         renderer.setPackedColor(slider.tint);
         renderer.drawRegion(bottomRegion, handleCenter, fillStyle.y);
         renderer.setPackedColor(slider.backgroundStyle.fillColor);
         renderer.drawRegion(topRegion, handleCenter, fillStyle.y);
         renderer.setPackedColor(slider.tickBrightColor);
         renderer.drawTexture(Slider.batch, fillStyle.x, fillStyle.y, fillStyle.width, fillStyle.height);
      }
   }

   public interface SliderPart {
      void attach(Slider slider);

      void setInset(float inset);

      void setFraction(float fraction);

      void setSpan(float min, float max);

      float getPosition();

      void fillBounds(Rect bounds, float fraction);

      void draw(Renderer renderer, float parentAlpha);
   }

   /**
    * Shares the slider's background box as its fill, so the fill is drawn with the background
    * style and positioning the fill moves that box.
    */
   abstract static class Part implements Slider.SliderPart {
      Box fillStyle = new Box();
      Slider slider;

      @Override
      public void attach(Slider slider) {
         this.slider = slider;
         fillStyle = slider.backgroundStyle;
      }

      @Override
      public void draw(Renderer renderer, float parentAlpha) {
         fillStyle.draw(renderer);
      }
   }

   public static final class OffsetVerticalFill extends Slider.VerticalFill {
      @Override
      public final void setInset(float inset) {
         super.setInset(inset);
         fillStyle.setHeight(Dimens.knobThickness);
      }

      @Override
      public final void setFraction(float fraction) {
         // The knob is centred by subtracting half its height; larger fractions give smaller y
         // because the vertical track is measured down from start.
         float offset = this.getPosition() - (fraction - slider.position) * slider.trackHeight - fillStyle.height * 0.5F;
         fillStyle.setY(offset);
      }
   }

   public static class OffsetFill extends Slider.HorizontalFill {
      @Override
      public void setInset(float inset) {
         super.setInset(inset);
         fillStyle.setWidth(Dimens.knobThickness);
      }

      @Override
      public void setFraction(float fraction) {
         // With trackWidth 100, knob width 8, position 0 and fraction 0.5, x is start + 0.5 × 96 =
         // start + 48.
         fillStyle.setX(this.getPosition() + (fraction - slider.position) * (slider.trackWidth - fillStyle.width * 0.5F));
      }
   }

   /**
    * A fill spanning from the slider's position to the current fraction along a horizontal track.
    */
   public static class HorizontalFill extends Slider.Part {
      protected float start;

      @Override
      public void setInset(float inset) {
         // The track runs inside the inset on both sides; the fill keeps its current width here
         // and gets a new one from setFraction or setSpan.
         slider.trackWidth = slider.width - inset * 2.0F;
         start = slider.posX + inset;
         fillStyle.setBounds(start, slider.borderStyle.y + inset, fillStyle.width, slider.borderStyle.height - inset * 2.0F);
      }

      @Override
      public void setFraction(float fraction) {
         float leftEdge = slider.trackWidth;
         float baseX = slider.position * leftEdge;
         float widthDelta;
         // A fraction below the position swaps the ends: with trackWidth 100, position 0.5 and
         // fraction 0.2, baseX becomes 20 and the width 30, covering 20 to 50.
         if ((widthDelta = (fraction - slider.position) * leftEdge) < 0.0F) {
            baseX += widthDelta;
            widthDelta = -widthDelta;
         }

         fillStyle.setBounds(start + baseX, fillStyle.y, widthDelta, fillStyle.height);
      }

      @Override
      public final void setSpan(float min, float max) {
         fillStyle.setX(start + min * slider.trackWidth);
         fillStyle.setWidth((max - min) * slider.trackWidth);
      }

      @Override
      public final float getPosition() {
         return start;
      }

      @Override
      public final void fillBounds(Rect bounds, float fraction) {
         bounds.x = start + slider.trackWidth * fraction;
         bounds.y = fillStyle.y;
         bounds.height = fillStyle.height;
         bounds.width = Dimens.unit * 2.0F;
      }
   }

   /**
    * The vertical counterpart, measured downward from start = posY + height and using the full
    * height as the track length.
    */
   public static class VerticalFill extends Slider.Part {
      protected float start;

      @Override
      public void setInset(float inset) {
         float hInset = inset;
         // The horizontal inset is dropped when the widget is narrower than four insets: width 6
         // with inset 2 gives 6 < 8, so the fill spans the full border width.
         if (slider.width < inset * 4.0F) {
            hInset = 0.0F;
         }

         slider.trackHeight = slider.height;
         start = slider.posY + slider.height;
         fillStyle.setBounds(slider.borderStyle.x + hInset, start, slider.borderStyle.width - hInset * 2.0F, fillStyle.height);
      }

      @Override
      public void setFraction(float fraction) {
         float trackLength = slider.trackHeight;
         float currentOffset = slider.position * trackLength;
         float grad;
         if ((grad = (fraction - slider.position) * trackLength) < 0.0F) {
            currentOffset += grad;
            grad = -grad;
         }

         // Rounded up to a whole number, so a span of 0.3 becomes 1.
         grad = (float)Math.ceil(grad);
         fillStyle.setBounds(fillStyle.x, start - currentOffset - grad, fillStyle.width, grad);
      }

      @Override
      public final void setSpan(float min, float max) {
         // Both the offset and the height are scaled by the negated track height, matching the
         // downward direction used by setFraction.
         fillStyle.setY(start + min * -slider.trackHeight);
         fillStyle.setHeight((max - min) * -slider.trackHeight);
      }

      @Override
      public final float getPosition() {
         return start;
      }

      @Override
      public final void fillBounds(Rect bounds, float fraction) {
         bounds.x = fillStyle.x;
         bounds.y = start - slider.trackHeight * fraction;
         bounds.height = Dimens.unit * 2.0F;
         bounds.width = fillStyle.width;
      }
   }
}
