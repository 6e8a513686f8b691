/*
 * Lets the user pick, for each entry of a scene about to be loaded, which console channel it
 * should land on. Each entry has an Integer property holding a channel index, or -1 for none.
 * refreshChannels fills these from where each entry's reference resolves now, and the menu can
 * restore them or clear them all. Clicking Load scene turns every chosen index into a RemapState
 * link, commits, and passes the click on to the SceneEditor that shares that state. Rows are laid
 * out two per line in a scroll pane, with a spacer wherever the entry group changes.
 */
package blob.remap;

import blob.channel.Channel;
import blob.choice.Choice;
import blob.container.Container;
import blob.context.Context;
import blob.controls.TextBlock;
import blob.format.Format;
import blob.icons.Icons;
import blob.input.InputHandler;
import blob.label.Label;
import blob.layout.ColumnLayout;
import blob.layout.LayoutBuilder;
import blob.layout.RowLayout;
import blob.layout.StackLayout;
import blob.lists.ItemList;
import blob.mapping.RemapState;
import blob.menu.MenuItem;
import blob.panel.BasePanel;
import blob.property.Property;
import blob.app.AppContext;
import blob.scene.SceneData;
import blob.scroll.ScrollPane;
import blob.scroll.VerticalScrollPane;
import blob.scale.ScaleControl;
import blob.target.Target;
import blob.toolbar.ActionBar;
import blob.tracks.ChannelSet;
import blob.types.TypeNames;
import blob.ui.ClickListener;
import blob.metrics.Dimens;
import blob.factory.PropertyFactory;
import blob.ui.Widget;

import java.util.ArrayList;
import java.util.List;

final class ChannelRemapPanel extends BasePanel implements ClickListener
{
   private final RemapState remapState;

   /**
    * The rows are positioned by layoutItems before the pane's own layout runs, so the pane works
    * with content that is already placed.
    */
   private final ScrollPane rowsPane = new VerticalScrollPane(context)
   {
      @Override
      public final void layout()
      {
         layoutItems(posX, posY, width);

         super.layout();
      }
   };

   /**
    * items, properties and sceneData.entries share indexes: row i edits properties.get(i) for
    * entry i.
    */
   private final List<ChannelRow> items = new ArrayList<>();
   private final ActionBar.TargetSelector targetPanel = new ActionBar.TargetSelector(context, new MenuItem[]
   {
      new MenuItem(0, "Load scene", "folder", 0)
   });
   private final SceneData sceneData;
   private final List<Property<Integer>> properties = new ArrayList<>();
   private final AppContext<?> appContext;
   /**
    * The SceneEditor, told about Load scene only after the links have been written.
    */
   private final ClickListener listener;

   public ChannelRemapPanel(
      Context context,
      AppContext appContext,
      SceneData data,
      RemapState state,
      SceneEditor editor)
   {
      super(context);

      remapState = state;
      this.appContext = appContext;
      sceneData = data;
      listener = editor;

      setTitle("Remap channels");

      final Channel.Info none = Channel.of("None");
      final List<Choice<Channel>> choices = new ArrayList<>();
      // The None choice carries -1, the value that onClick treats as no link; every other choice
      // carries its channel's info.index.
      choices.add(Choice.of(none, -1));
      for(Channel c : appContext.channels)
         choices.add(Choice.of(c, c.info.index));

      // The properties must exist before refreshChannels writes into them and before the rows bind
      // to them.
      for(int i = 0; i < data.entries.size(); i++)
         properties.add(PropertyFactory.of(Integer.valueOf(0)));

      refreshChannels();

      final Choice[] array = choices.toArray(new Choice[0]);
      for(int i = 0; i < data.entries.size(); i++)
      {
         final ChannelRow row =
            new ChannelRow(context, data.entries.get(i), array, properties.get(i), appContext);
         items.add(row);
         rowsPane.addActor(row);
      }

      targetPanel.listener = this;

      addActor(rowsPane);
      addActor(targetPanel);
   }

   @Override
   public final void buildMenu(MenuItem menu)
   {
      menu.addItem(0, "All", Icons.defaultIcon, 0);
      menu.addItem(1, "None", Icons.defaultIcon, 0);
   }

   @Override
   public final void menuItemSelected(int index, Widget b)
   {
      if(index == 0)
      {
         // All restores each entry's target to the channel its reference resolves to now, or to
         // none.
         refreshChannels();
         return;
      }

      if(index == 1)
      {
         // None sets every target to -1, so Load scene would then write no links.
         for(Property<Integer> p : properties)
            p.setValue(-1, this);
      }
   }

   @Override
   public final float scaleWidth(float width)
   {
      return width * 0.8f;
   }

   @Override
   public final float scaleHeight(float screen, float width)
   {
      return width * 0.9f;
   }

   /**
    * Builds a column of two-item rows, inserting a spacer wherever an entry's group differs from
    * the one before it; this relies on items and sceneData.entries having the same size and order.
    */
   final void layoutItems(float x, float y, float width)
   {
      final ColumnLayout columns = new ColumnLayout(0, Dimens.unit);

      columns.weight = 1;

      if(!items.isEmpty())
      {
         int prevGroup = sceneData.entries.get(0).ref.group;
         RowLayout row = new RowLayout(2, Dimens.unit * 4f);

         for(int i = 0; i < items.size(); i++)
         {
            final int group = sceneData.entries.get(i).ref.group;

            // separate consecutive groups
            if(group != prevGroup)
            {
               prevGroup = group;
               columns.add(new ScaleControl(context, Dimens.unit * 2f));
            }

            row.add(items.get(i));
            // Rows close after every odd index or at the last item, counting over all entries and
            // not per group; groups 1,1,1,2,2 give rows (0,1), spacer, (2,3), (4), so the spacer
            // comes before the row that joins the last item of group 1 and the first of group 2.
            if(i % 2 == 1 || i + 1 == items.size())
            {
               columns.add(row.build());
               row = new RowLayout(2, Dimens.unit * 4f);
            }
         }
      }

      columns.build().setBounds(x, y, width, 100000f);
   }

   @Override
   public final void layoutPanel(float x, float y, float width, float height)
   {
      final StackLayout stack = new StackLayout(Dimens.unit * 2f);

      stack.content = rowsPane;

      this.targetPanel.setPadding(Dimens.gap);
      stack.add(targetPanel);
      stack.build().setBounds(x, y, width, height);
   }

   private void refreshChannels()
   {
      // Looks up each entry's reference in the console's channel set; a missing or invalid target
      // leaves -1, which shows as None.
      final ChannelSet channels = appContext.catalog.channels;

      for(int i = 0; i < sceneData.entries.size(); i++)
      {
         int index = -1;

         try
         {
            final Channel channel = sceneData.entries.get(i).ref.resolve(channels, appContext);

            index = channel.info.index;
         }
         catch(Target.Missing | Target.Invalid ignored)
         {
         }

         // Written with this panel as source, including during construction before any row exists.
         properties.get(i).setValue(index, this);
      }
   }

   @Override
   public final void onClick(int code)
   {
      if(code == 0)
      {
         // Links from an earlier Load scene are dropped, so only the current choices count.
         remapState.links.clear();

         final ChannelSet channels = appContext.catalog.channels;
         for(int i = 0; i < sceneData.entries.size(); i++)
         {
            final SceneData.Entry entry = sceneData.entries.get(i);
            final int index = properties.get(i).getValue();
            // Entries left at -1 get no link.
            if(index >= 0)
            {
               final Target target = Target.of(channels, index);

               remapState.links.add(new RemapState.Link(entry.ref, target));
            }
         }

         // The commit happens before the editor is told, and the editor reads this same RemapState
         // through its handler, so the links must be complete at this point.
         commit();
         listener.onClick(code);
      }
   }

   static final class ChannelRow extends Container
   {
      TextBlock label;
      ItemList link;
      Label arrow = new Label(context, "->");

      public ChannelRow(
         Context context,
         SceneData.Entry entry,
         Choice<Channel>[] choices,
         Property<Integer> targetSetting,
         AppContext<?> appContext)
      {
         super(context);

         // The heading is the type name of the reference's group plus its index counted from 1, so
         // index 0 shows as 1; the entry title follows it on a second line.
         final String name = TypeNames.nameOf(entry.ref.group) + " " + Format.of((entry.ref.index + 1));
         link = new ItemList(context, "Target for " + entry.title);
         link.bind(targetSetting, choices, appContext);
         label = new TextBlock(context, name + "\n" + entry.title);

         arrow.setPadding(Dimens.gap * 0.4f);

         link.setPadding(Dimens.gap * 1.5f);
         label.setPadding(Dimens.gap * 1.5f);

         addActor(arrow);
         addActor(label);
         addActor(link);
      }

      @Override
      public final InputHandler buildLayout()
      {
         final LayoutBuilder builder = new RowLayout(2, Dimens.unit);

         builder.add(label);
         builder.add(arrow);
         builder.add(link);

         return builder.build();
      }
   }
}
