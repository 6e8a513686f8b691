/*
 * Connects a LevelView to a Control model. attach reads the model, sets the view's title, name and
 * formatter, and subscribes to the model's enabled, parameter and mode properties; each of these
 * triggers refresh. refresh syncs the bar's enabled state, then shows either a full or empty level
 * for toggles or the parameter value otherwise, and reports changes of the active flag to
 * changeListener. dispose stops the channel binding and removes the listeners that attach added.
 */
package blob.levelmeter;

import blob.context.Context;
import blob.channel.ChannelBinding;
import blob.channel.ChannelListener;
import blob.container.ContentContainer;
import blob.control.Control;
import blob.data.DataListener;
import blob.property.Property;
import blob.format.UnitFormat;
import blob.format.ValueFormat;
import blob.link.Link;
import blob.list.Item;
import blob.metrics.Dimens;
import blob.model.Channel;
import blob.param.OptionParam;
import blob.app.AppContext;

public final class SliderControl extends ContentContainer<LevelView> implements ChannelListener, DataListener {
   private Control model;
   public int index;
   private final SliderControl.IntListener intListener = new SliderControl.IntListener();
   private ChannelBinding binding;
   private final SliderControl.BoolListener boolListener = new SliderControl.BoolListener();
   private boolean zeroMode;
   private boolean visible;
   public boolean active;
   public SliderControl.ChangeListener changeListener;
   public String label = "";

   public SliderControl(Context context, LevelView slider) {
      super(context, slider);
   }

   public final void setMode(@LevelView.Index int index, @LevelView.Orientation int axis) {
      zeroMode = axis == 0;
      content.setRenderType(index, axis);
   }

   public final void attach(AppContext<?> appContext, Item<Control> item) {
      index = item.position;
      this.model = item.get();
      Link targetLink = appContext.resolve(this.model);
      content.bindTitle(targetLink.target.info.nameProperty());
      this.onChannel(targetLink.target.channel);
      if (this.model.enabledProperty != null) {
         this.model.enabledProperty.addListener(boolListener);
      }

      if (this.model.parameter != null) {
         content.attachParameter(this.model.parameter);
         // Without a parameter, the formatter wraps an empty-unit format; its Off and On texts
         // depend only on the model.
         content.setFormatter(new SliderControl.LabelFormatter(this.model.parameter.getFormat()));
         this.model.parameter.addListener(this);
      } else {
         content.setFormatter(new SliderControl.LabelFormatter(new UnitFormat("")));
      }

      Property param;
      if ((param = this.model.modeProperty) != null) {
         param.addListener(intListener);
      }

      // Refreshes before showing, so the view is in step with the model before it becomes visible.
      this.refresh();
      this.setVisible(true);
   }

   public final void bindIndex(Property<Integer> param) {
      if (param == null) {
         // A null property clears the channel, leaving the name as the label alone.
         this.onChannel(null);
      } else {
         binding = new ChannelBinding(param, this);
         binding.start();
      }
   }

   @Override
   public final void dispose() {
      super.dispose();
      if (binding != null) {
         binding.stop();
      }

      if (model != null) {
         if (model.parameter != null) {
            model.parameter.removeListener(this);
         }

         if (model.enabledProperty != null) {
            model.enabledProperty.removeListener(boolListener);
         }

         Property param;
         if ((param = model.modeProperty) != null) {
            param.removeListener(intListener);
         }
      }
   }

   @Override
   public final void setBounds(float x, float y, float width, float height) {
      super.setBounds(x, y, width, height);
      float minSize = Dimens.unit * 5.0F;
      // The flag is set when the widget is under 5 units along the axis the mode uses: width when
      // axis 0 was chosen, height otherwise. With a 4-unit unit, width 18 in axis-0 mode gives
      // true.
      boolean newVisible = this.zeroMode && width < minSize || !this.zeroMode && height < minSize;
      if (this.visible != newVisible) {
         this.visible = newVisible;
         // Only a change of the flag triggers refresh, and only once a model is attached, since
         // refresh reads the model.
         if (this.model != null) {
            this.refresh();
         }
      }
   }

   @Override
   public final void onChannel(Channel channel) {
      if (channel == null) {
         // For example, channel "Bass" with label "Gain" gives "Bass Gain", and an empty label
         // gives "Bass".
         content.setName(label);
      } else if (label.isEmpty()) {
         content.setName(channel.name);
      } else {
         content.setName(channel.name + " " + label);
      }
   }

   private void refresh() {
      boolean active = this.model.isEnabled();
      if (content.isBarEnabled() != active) {
         content.setBarEnabled(active);
      }

      // Toggles show a full or empty level according to their enabled state; other models show the
      // parameter value, so they rely on model.parameter being set.
      if (model.isToggle()) {
         if (model.isEnabled()) {
            this.setActiveState(true);
            content.showLevel(1.0F);
         } else {
            this.setActiveState(false);
            content.showLevel(0.0F);
         }
      } else {
         content.showValue(model.parameter.getValue(), null);
         // Active means enabled with a displayed value above zero.
         this.setActiveState(active && content.getValue() > 0.0F);
      }
   }

   private void setActiveState(boolean newActive) {
      // changeListener hears only real transitions, not repeated equal states.
      if (this.active != newActive) {
         this.active = newActive;
         if (changeListener != null) {
            changeListener.onActiveChanged();
         }
      }
   }

   @Override
   public final void dataChanged(Object newValue, Object oldValue) {
      this.refresh();
   }

   final class LabelFormatter extends ValueFormat {
      public LabelFormatter(OptionParam param) {
         super(param);
      }

      /**
       * "Off" takes priority over "On" for a disabled toggle; only enabled non-toggle models show
       * the formatted number.
       */
      @Override
      public final String format(float value) {
         if (!model.isEnabled()) {
            return "Off";
         } else if (model.isToggle()) {
            return "On";
         } else {
            return super.format(value);
         }
      }
   }

   /**
    * Separate listener objects let dispose remove each subscription from its own property; both of
    * them just call refresh.
    */
   final class IntListener implements DataListener {
      private IntListener() {
      }

      @Override
      public final void dataChanged(Object newValue, Object oldValue) {
         SliderControl.this.refresh();
      }
   }

   final class BoolListener implements DataListener {
      private BoolListener() {
      }

      @Override
      public final void dataChanged(Object newValue, Object oldValue) {
         SliderControl.this.refresh();
      }
   }

   public interface ChangeListener {
      void onActiveChanged();
   }
}
