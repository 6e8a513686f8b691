/*
 * Lays out a level view as a name label, a value label and a bar, arranged vertically or
 * horizontally depending on the render axis. setRenderType picks the mode, layout places the
 * labels, and updateValue fits the bar into the space the labels leave.
 */
package blob.levelmeter;

import blob.context.Context;
import blob.property.Property;
import blob.metrics.Dimens;
import blob.render.Renderer;

public class BaseSlider extends LevelView {
   boolean vertical;

   public BaseSlider(Context context) {
      super(context);
      bounds.x = -1.0F;
      bounds.y = Dimens.rowHeight * 0.72F;
      nameLabel.setVisible(true);
      valueLabel.setVisible(true);
   }

   @Override
   public final void setRenderType(int type, int renderAxis) {
      super.setRenderType(type, renderAxis);
      // Axis 0 selects the stacked layout; any other axis gives the side-by-side one.
      if (renderAxis == 0) {
         vertical = true;
         nameLabel.setAlignment(0);
         valueLabel.setAlignment(0);
      } else {
         vertical = false;
         nameLabel.setAlignment(1);
         valueLabel.setAlignment(2);
      }
   }

   @Override
   public void layout() {
      float edge;
      if (vertical) {
         edge = nameLabel.getPreferredSize().y;
         float labelY = posY;
         if (nameLabel.isVisible()) {
            nameLabel.setBounds(posX, labelY, width, edge);
            // The value label moves to the bottom strip only when the name label takes the top
            // strip; otherwise it sits at posY.
            labelY += height - edge;
         }

         valueLabel.setBounds(posX, labelY, width, edge);
      } else {
         edge = Dimens.unit * 3.0F;
         // With width 100 and a 1-unit edge, edge is 3 and each label gets 47, with the value
         // starting at posX + 50; a hidden name gives the value all 94.
         float labelWidth = (width - edge * 2.0F) * 0.5F;
         float labelHeight = height * 0.5F;
         float labelX = posX + edge;
         float valueWidth = width - edge * 2.0F;
         if (nameLabel.isVisible()) {
            valueWidth = labelWidth;
            nameLabel.setBounds(labelX, posY, labelWidth, labelHeight);
            labelX += labelWidth;
         }

         valueLabel.setBounds(labelX, posY, valueWidth, labelHeight);
      }

      super.layout();
   }

   @Override
   protected final void updateValue() {
      if (vertical) {
         float edge = nameLabel.getPreferredSize().y;
         // Leaves one label-height strip on each side of the bar.
         bar.setBounds(posX, posY + edge, width, height - edge * 2.0F);
      } else {
         float edge = height * 0.5F;
         float minX = Dimens.unit * 2.0F;
         bar.setBounds(posX + minX, posY + edge, width - minX * 2.0F, edge);
      }
   }

   @Override
   public final void setLevel(float value) {
      super.setLevel(value);
   }

   @Override
   public final void draw(Renderer renderer, float parentAlpha) {
      if (isVisible()) {
         super.draw(renderer, parentAlpha);
      }
   }

   @Override
   public final void bindTitle(Property<String> property) {
      nameLabel.bind(property);
   }
}
