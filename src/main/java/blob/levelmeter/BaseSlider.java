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
      float handleContentY;
      if (vertical) {
         handleContentY = nameLabel.getPreferredSize().y;
         float handleY = posY;
         if (nameLabel.isVisible()) {
            nameLabel.setBounds(posX, handleY, width, handleContentY);
            handleY += height - handleContentY;
         }

         valueLabel.setBounds(posX, handleY, width, handleContentY);
      } else {
         handleContentY = Dimens.unit * 3.0F;
         float animW = (width - handleContentY * 2.0F) * 0.5F;
         float sliderH = height * 0.5F;
         float handleX = posX + handleContentY;
         float animPadX = width - handleContentY * 2.0F;
         if (nameLabel.isVisible()) {
            animPadX = animW;
            nameLabel.setBounds(handleX, posY, animW, sliderH);
            handleX += animW;
         }

         valueLabel.setBounds(handleX, posY, animPadX, sliderH);
      }

      super.layout();
   }

   @Override
   protected final void updateValue() {
      if (vertical) {
         float edge = nameLabel.getPreferredSize().y;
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
