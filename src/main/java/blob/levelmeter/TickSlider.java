/*
 * A level view that draws a bar with seven evenly spaced value labels in a strip after it, plus
 * dark tick marks at the interior positions. configure fills the label texts, layout positions the
 * bar and the labels and records each label's centre, and draw paints the ticks at those centres.
 */
package blob.levelmeter;

import blob.context.Context;
import blob.color.ColorUtil;
import blob.css.CssDocument;
import blob.property.Property;
import blob.metrics.Dimens;
import blob.param.OptionParam;
import blob.render.Renderer;
import blob.label.Label;

public final class TickSlider extends LevelView {
   private final Label[] ticks = new Label[7];
   private final float[] tickPositions = new float[7];
   private float tickDarkColor;

   public TickSlider(Context context) {
      super(context);

      for (int i = 0; i < ticks.length; i++) {
         ticks[i] = new Label(context, "", 0);
      }
   }

   @Override
   protected final void applyStyle(CssDocument.Section section) {
      super.applyStyle(section);
      tickDarkColor = ColorUtil.parse(section.getString("tick-dark-color"));
   }

   public TickSlider(Context context, RangeSlider barModel) {
      this(context);
      bar = barModel;
      setRenderType(0, 1);
   }

   @Override
   public final void configure(Property<Float> param, OptionParam format, String title) {
      super.configure(param, format, title);
      // Seven labels give steps of 1/6, so the texts format 0, 1/6, … up to 1.
      float increment = 1.0F / (ticks.length - 1);

      for (int i = 0; i < ticks.length; i++) {
         ticks[i].setText(format.format(increment * i));
      }
   }

   @Override
   public final void layout() {
      float tickHeight = height - Dimens.labelHeight;
      float colWidth = width / ticks.length;
      float tickCurX = colWidth * 0.5F;
      // The bar is inset by half a column on each side: width 140 gives columns of 20 and a bar
      // starting at posX + 10 that is 120 wide.
      bar.setBounds(posX + tickCurX, posY, width - colWidth, tickHeight);
      float barCurX = painter.getPosition() - tickCurX;
      // The label width is then recomputed as one sixth of the bar's track width, and each label's
      // centre is saved in tickPositions for draw.
      colWidth = bar.trackWidth / (ticks.length - 1);
      float colWeight = colWidth * 0.5F;
      float tickCurY = posY + tickHeight;

      for (int i = 0; i < ticks.length; i++) {
         ticks[i].setBounds(barCurX, tickCurY, colWidth, Dimens.labelHeight);
         tickPositions[i] = barCurX + colWeight;
         barCurX += colWidth;
      }

      if (param != null) {
         this.applyLevel();
         showLevel(level);
      }
   }

   @Override
   public final void draw(Renderer renderer, float parentAlpha) {
      super.draw(renderer, parentAlpha);

      for (int i = 0; i < ticks.length; i++) {
         ticks[i].draw(renderer, parentAlpha);
      }

      renderer.setPackedColor(tickDarkColor);

      // Only the five interior ticks are drawn, each one unit wide across the bar's border height.
      for (int i = 1; i < tickPositions.length - 1; i++) {
         renderer.drawTexture(batch, tickPositions[i], bar.borderStyle.y, Dimens.unit, bar.borderStyle.height);
      }
   }
}
