/*
 * Builds a dialog that edits one named parameter across every channel that carries it, grouped by
 * track. BatchEditList walks the tracks and collects a BatchItem for each matching channel. It
 * builds one BatchEditGroup of editors per track, while a jump list beside them scrolls to a track
 * or toggles the selection of that track's channels. BatchEditFactory picks the editor kind
 * (button, arc knob or knob) from the runtime type of the first usable property. Each editor binds
 * its widget to the item's value property and its link field to the item's enabled flag, and
 * GroupCache holds every item so the menu's All and None entries can set all enabled flags at
 * once.
 */
package blob.batchedit;

import blob.knob.ArcKnob;
import blob.binding.ValueBinding;
import blob.cache.GroupCache;
import blob.channel.Channel;
import blob.container.Container;
import blob.context.Context;
import blob.buttons.Button;
import blob.decor.Decorator;
import blob.groups.Group;
import blob.groups.GroupList;
import blob.and.Defaults;
import blob.input.InputHandler;
import blob.jump.JumpBar;
import blob.knob.Knob;
import blob.labels.TextField;
import blob.layout.ColumnLayout;
import blob.layout.LabeledBox;
import blob.layout.LayoutBuilder;
import blob.layout.Section;
import blob.layout.StackLayout;
import blob.layout.TabContent;
import blob.layout.WidgetList;
import blob.icon.LabelPanel;
import blob.menu.MenuItem;
import blob.panel.BasePanel;
import blob.params.ParamRow;
import blob.params.ProjectState;
import blob.property.Property;
import blob.app.AppContext;
import blob.acn.Switch;
import blob.groups.ChannelGroup;
import blob.metrics.Dimens;
import blob.util.Lists;
import blob.factory.PropertyFactory;
import blob.ui.Widget;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class BatchEditPanel extends BasePanel
{
   /**
    * The list owns the groups, the jump bar and the shared selection cache; it is created in the
    * constructor and sized by layoutPanel.
    */
   private final BatchEditList<?> listPanel;

   public BatchEditPanel(Context context, String propertyID, AppContext<?> appContext)
   {
      super(context);

      listPanel = new BatchEditList<>(context, propertyID, appContext);
      // By this point listPanel.name holds the parameter names joined by the list's constructor,
      // not the raw property ID.
      setTitle("Batch edit: " + listPanel.name);
      addActor(listPanel);
   }

   @Override
   public final void buildMenu(MenuItem items)
   {
      // Indexes 0 and 1 are the codes menuItemSelected checks: 0 enables every item and 1 disables
      // every item.
      items.addItem(0, "All", Defaults.noIcon, 0);
      items.addItem(1, "None", Defaults.noIcon, 0);
   }

   @Override
   public final void menuItemSelected(int index, Widget b)
   {
      // The base class sees the selection first; then indexes 0 and 1 set all enabled flags
      // through the list, and any other index does nothing more here.
      super.menuItemSelected(index, b);

      if(index == 0)
         listPanel.setAll(true);
      else if(index == 1)
         listPanel.setAll(false);
   }

   @Override
   public final float scaleWidth(float width)
   {
      // The panel takes 90% of the given width, so 1000 becomes 900; scaleHeight below takes 80%
      // of the height.
      return width * 0.9f;
   }

   @Override
   public final float scaleHeight(float screen, float height)
   {
      return height * 0.8f;
   }

   @Override
   public final void layoutPanel(float x, float y, float width, float height)
   {
      listPanel.setBounds(x, y, width, height);
   }

   /**
    * Scrollable list of per-track groups for one parameter key, plus a jump bar that lists only
    * the tracks that got a group.
    */
   static final class BatchEditList<T> extends GroupList<BatchEditGroup<T>>
   {
      /**
       * Holds every BatchItem across all groups, so selection can be set for all items at once or
       * for the channels of one track.
       */
      private final GroupCache<T> groupCache;
      private final JumpBar.JumpList jumpList;
      /**
       * Starts as the key and ends as the name built by nameOf from the first matching channel, or
       * null if no channel had the parameter.
       */
      public String name;

      @SuppressWarnings("unchecked")
      public BatchEditList(Context context, String key, AppContext<?> appContext)
      {
         super(context);

         this.name = key;

         // Stays null until a property with a Boolean, Float or Integer value is found; the editor
         // kind it then fixes applies to every group.
         BatchEditFactory editFactory = null;

         List<ChannelGroup> tracks = appContext.catalog.listTracks();
         Map<ChannelGroup, List<Channel>> channelMap =
            appContext.catalog.mapByTrack(Arrays.asList(appContext.channels));

         // Only tracks that produced a group are added, in the same order as groups, so index i in
         // the jump list refers to both groups.get(i) and enabledTracks.get(i).
         List<ChannelGroup> enabledTracks = new ArrayList<>();

         List<BatchItem<T>> items = new ArrayList<>();

         String resolvedName = null;

         for(ChannelGroup t : tracks)
         {
            List<Channel> channels = channelMap.get(t);

            List<BatchItem<T>> buttons = new ArrayList<>();

            // A channel is skipped when it has no parameters, no row for the key, or a row without
            // a property.
            for(Channel ch : channels)
            {
               if(!ch.hasParams()) continue;

               ParamRow row = ch.params.findParam(key);
               if(row == null) continue;

               // Only the first matching channel's parameter set is used to build the name.
               if(resolvedName == null)
                  resolvedName = nameOf(ch.params, key);

               Property<T> property = row.property();
               if(property == null) continue;

               // the first parameter found decides the editor type
               if(editFactory == null)
                  editFactory = BatchEditFactory.of(property);
               // While no supported type has been seen, each property is tried again, so a leading
               // property of another type is skipped instead of fixing the editor kind; once a
               // factory is set it is not checked again.
               if(editFactory == null) continue;

               // Each item gets its own enabled flag starting at false, so no channel is selected
               // until the user or the menu enables it.
               buttons.add(new BatchItem<T>(
                  row,
                  property,
                  ch,
                  PropertyFactory.of(Boolean.FALSE)));
            }

            // A track with no matching channel gets no group, no jump entry and no items.
            if(!buttons.isEmpty())
            {
               enabledTracks.add(t);

               BatchEditGroup<T> group = new BatchEditGroup<>(
                  context,
                  this,
                  buttons,
                  t,
                  editFactory);
               groups.add(group);

               // The group's widgets go into the one shared scroll pane, so all groups scroll as a
               // single list.
               for(Widget b : group.widgets)
                  scrollPane.addItem(b);

               items.addAll(buttons);
            }
         }

         this.name = resolvedName;

         groupCache = new GroupCache<>(items);
         // The first callback scrolls to the second widget of the group at the jump index; the
         // second sets the enabled flag for every channel on that track, taking the list from
         // channelMap, so it includes channels that produced no item.
         jumpList = new JumpBar.JumpList(
            context,
            enabledTracks,
            (index, flags) -> scrollPane.scrollToActor(groups.get(index).widgets.get(1)),
            (index, flags) ->
               groupCache.setSelected(channelMap.get(enabledTracks.get(index)), flags));
         jumpList.view.setTitle("Jump / select");

         addActor(jumpList);
      }

      private static String nameOf(ProjectState catalog, String key)
      {
         // Finds every row for the key in the given parameter set and joins their names with
         // single spaces, so rows named "Gain" and "Trim" give "Gain Trim".
         final List<ParamRow> rows = catalog.find(key);
         final List<String> names = Lists.map(rows, ParamRow::getName);

         return String.join(" ", names);
      }

      @Override
      public final void onDispose()
      {
         // The cache is released after the base class's dispose has run.
         super.onDispose();

         if(groupCache != null)
            groupCache.release();
      }

      @Override
      public final void layoutContent()
      {
         // Fixed width for the tab strip of group names, fifty pixel units.
         final float width = Dimens.pixel * 50f;
         final StackLayout layout = createLayout().stack(Dimens.unit, false);
         // The jump list goes into the layout's sidebar, beside the content.
         layout.addSidebar(jumpList);

         // This local shadows the groups field; this.groups in the loop is the field holding the
         // BatchEditGroup instances.
         final WidgetList groups = new WidgetList();
         for(BatchEditGroup w : this.groups)
            groups.add(w);
         final TabContent tabContent = new TabContent(groups).setMargin(0f);
         tabContent.setWidth(width);
         // The content pairs the built tab strip with the shared scroll pane that holds every
         // group's widgets.
         layout.content = new Section(tabContent.build(), scrollPane);
         // Bounds come from the list's own posX, posY, width and height fields, not from any
         // argument.
         layout.build().setBounds(posX, posY, this.width, this.height);
      }

      public final void setAll(boolean flags)
      {
         // Sets every item's enabled flag in the cache to flags; the panel's All and None menu
         // entries use this.
         groupCache.setSelected(flags);
      }
   }

   /**
    * One group per track, titled with the track name, holding one editor per BatchItem.
    */
   static final class BatchEditGroup<T> extends Group
   {
      public BatchEditGroup(
         Context context,
         BatchEditList list,
         List<BatchItem<T>> rows,
         ChannelGroup track,
         BatchEditFactory<T> factory)
      {
         super(context, track.name, list);

         spacing = Dimens.unit * 4f;
         for(BatchItem<T> column : rows)
         {
            // A new editor is made for each row, and its createEditor returns that editor's single
            // widget, so the instanceof test sees the same widget that is later laid out.
            BatchEditBase<T> base = factory.create(context);
            Widget actor = base.createEditor();
            // Only the Boolean editor yields a Button, and those buttons are added to the group's
            // button list.
            if(actor instanceof Button) buttons.add((Button) actor);

            base.bind(column);
            addActor(base);
         }

         // Arranges the group once all its editors have been added.
         arrange();
      }
   }

   /**
    * Shared editor cell: a name field showing the channel title, a switch, and a link field bound
    * to the item's enabled flag, placed around the typed editor widget that a subclass supplies.
    */
   public static abstract class BatchEditBase<T> extends Container
   {
      private final TextField nameField = new TextField(context, "");
      private final LabelPanel linkField = new LabelPanel(context, "link", "");
      private final Switch gangToggle = new Switch(context);

      BatchEditBase(Context context)
      {
         super(context);

         linkField.button.setActive(false);

         addActor(gangToggle);
         addActor(nameField);
         addActor(linkField);
      }

      /**
       * Subclasses bind their own widget first and then call this to fill in the name, the hint
       * and the link.
       */
      public void bind(BatchItem<T> item)
      {
         nameField.setText(
            item.channel.strip.title.text());
         nameField.setHint(item.channel.strip.hint);
         // The link field follows the item's enabled flag, the same flag that GroupCache sets for
         // All, None and per-track selection.
         linkField.bindEnabled(item.enabledSetting);
      }

      /**
       * Must return the same widget on each call, because the subclass constructor adds it and
       * buildLayout places it; every subclass here returns its field.
       */
      protected abstract Widget createEditor();

      @Override
      public final InputHandler buildLayout()
      {
         final LayoutBuilder layout = new ColumnLayout(0, Dimens.unit);

         // The editor is added to the column before the link field.
         layout.add(createEditor());
         linkField.setPosition(Dimens.pixel * 30, Dimens.pixel * 30);
         layout.add(linkField);

         // The name field and the switch are passed to LabeledBox together with the built column.
         return new LabeledBox(nameField, gangToggle, layout.build()).build();
      }
   }

   public interface BatchEditFactory<T>
   {
      BatchEditBase<T> create(Context context);

      /**
       * Chooses by the value's runtime class: Boolean gives a button editor, Float an arc knob and
       * Integer a knob, so a value of 0.5f selects FloatFactory; a null value or any other type
       * gives null, which the list treats as unsupported.
       */
      static BatchEditFactory<?> of(Property<?> property)
      {
         final Object value = property.getValue();

         if(value instanceof Boolean) return new BooleanFactory();
         if(value instanceof Float) return new FloatFactory();
         if(value instanceof Integer) return new IntegerFactory();

         return null;
      }

      final class BooleanFactory implements BatchEditFactory<Boolean>
      {
         @Override
         public final BatchEditBase<Boolean> create(Context context)
         {
            return new BooleanBatchEdit(context);
         }
      }

      final class FloatFactory implements BatchEditFactory<Float>
      {
         @Override
         public final BatchEditBase<Float> create(Context context)
         {
            return new FloatBatchEdit(context);
         }
      }

      final class IntegerFactory implements BatchEditFactory<Integer>
      {
         @Override
         public final BatchEditBase<Integer> create(Context context)
         {
            return new IntegerBatchEdit(context);
         }
      }
   }

   static final class FloatBatchEdit extends BatchEditBase<Float>
   {
      private final ArcKnob knob = new ArcKnob(context);

      FloatBatchEdit(Context context)
      {
         super(context);

         addActor(knob);
      }

      @Override
      public final void bind(BatchItem<Float> row)
      {
         // The knob edits the item's value property through a BatchValueBinding.
         knob.bindValue(new BatchValueBinding<>(row.valueSetting));
         super.bind(row);
      }

      @Override
      protected final Widget createEditor()
      {
         return knob;
      }
   }

   static final class IntegerBatchEdit extends BatchEditBase<Integer>
   {
      private final Knob knob = new Knob(context);

      IntegerBatchEdit(Context context)
      {
         super(context);

         addActor(knob);
      }

      @Override
      public final void bind(BatchItem<Integer> row)
      {
         knob.bindValue(new BatchValueBinding<>(row.valueSetting));
         super.bind(row);
      }

      @Override
      protected final Widget createEditor()
      {
         return knob;
      }
   }

   static final class BooleanBatchEdit extends BatchEditBase<Boolean>
   {
      private final Button button = new Button(context, "");

      BooleanBatchEdit(Context context)
      {
         super(context);

         addActor(button);
      }

      @Override
      public final void bind(BatchItem<Boolean> row)
      {
         button.bindValue(new BatchValueBinding<>(row.valueSetting));
         // The button's text is the label of the parameter row's descriptor, not the channel name.
         button.setText(row.linkedValue.descriptor().getLabel());
         super.bind(row);
      }

      @Override
      protected final Widget createEditor()
      {
         return button;
      }
   }

   /**
    * A value binding whose createDecorator returns null, so batch editors get no decorator from
    * it.
    */
   static final class BatchValueBinding<T> extends ValueBinding<T>
   {
      public BatchValueBinding(Property<T> property)
      {
         super(property);
      }

      @Override
      public final Decorator createDecorator()
      {
         return null;
      }
   }

   /**
    * One channel's entry for GroupCache: the parameter row, its value property and a separate
    * Boolean enabled flag that the link field and the selection calls share.
    */
   public static final class BatchItem<T> implements GroupCache.Entry<T>
   {
      final Channel channel;
      final ParamRow linkedValue;
      final Property<T> valueSetting;
      final Property<Boolean> enabledSetting;

      BatchItem(
         ParamRow linkedValue,
         Property<T> valueSetting,
         Channel channel,
         Property<Boolean> enabledSetting)
      {
         this.valueSetting = valueSetting;
         this.channel = channel;
         this.linkedValue = linkedValue;
         this.enabledSetting = enabledSetting;
      }

      @Override
      public final Channel getChannel()
      {
         return channel;
      }

      @Override
      public final Property<T> getValueProperty()
      {
         return valueSetting;
      }

      @Override
      public final Property<Boolean> getEnabledProperty()
      {
         return enabledSetting;
      }
   }
}
