/*
 * Level view whose render mode follows an option's flags: configure picks a mode from flags 8 and
 * 16, softens the view for either, and lays out again only when mode or softening changed.
 * openEditor shows a modal dialog titled by the bound link.
 */
package blob.levelmeter;

import blob.context.Context;
import blob.property.Property;
import blob.dialog.ParamDialog;
import blob.link.Link;
import blob.param.OptionParam;
import blob.prefs.Preferences;
import blob.util.Bits;

public final class ToggleSlider extends LevelView {
   private Link source;
   private final int modeIndex;
   private boolean wasActive = false;

   public ToggleSlider(Context context) {
      super(context);
      // Flag 8 uses mode 2 when the stored display layout x is 0, otherwise mode 0.
      this.modeIndex = new Preferences(context).config.display.layout.x == 0 ? 2 : 0;
   }

   public final void bind(Property<Float> param, Link source) {
      this.source = source;
      this.setParameter(param);
   }

   @Override
   public final void configure(Property<Float> param, OptionParam format, String title) {
      boolean needLayout;
      // A null parameter only hides the view; mode and softening stay as they were.
      if (param == null) {
         this.setVisible(false);
      } else {
         int flags = format.getFlags();
         boolean activeFlag;
         // Flag 8 is checked first, so flags with both 8 and 16 take modeIndex, not mode 3.
         if (Bits.isSet(flags, 8)) {
            if (applyMode(this.modeIndex)) {
               needLayout = true;
            } else {
               needLayout = false;
            }

            activeFlag = true;
         } else if (Bits.isSet(flags, 16)) {
            if (applyMode(3)) {
               needLayout = true;
            } else {
               needLayout = false;
            }

            activeFlag = true;
         } else {
            needLayout = applyMode(0);
            activeFlag = false;
         }

         // A change in softening forces layout even when the mode is unchanged.
         needLayout |= this.wasActive != activeFlag;
         this.setSoftened(activeFlag);
         this.wasActive = activeFlag;
         super.configure(param, format, title);
         this.applyLevel();
         if (needLayout && width > 0.0F) {
            this.layout();
         }
      }
   }

   private boolean applyMode(int modeIndex) {
      // Drawing is enabled only in mode 0, and this is set even when the mode already matches.
      drawEnabled = modeIndex == 0;
      if (type == modeIndex) {
         return false;
      } else {
         this.setRenderType(modeIndex, 1);
         return true;
      }
   }

   @Override
   public final void openEditor() {
      ParamDialog dialog = new ParamDialog(context, title);
      dialog.setModal(true);
      if (source != null) {
         dialog.setTitle(source.toString());
      }

      dialog.setParameter(this.param, this.format);
      dialog.show();
   }
}
