/*
 * Wraps a SectionedListView in a panel and binds the list's index to an integer property. The
 * panel listens to that property itself, so every index change arrives through dataChanged. The
 * source argument tells a change made by selectIndex apart from any other; only the other changes
 * notify the optional click listener with the new index and then commit.
 */
package blob.batchedit;

import blob.channel.Channel;
import blob.context.Context;
import blob.lists.SectionedListView;
import blob.panel.BasePanel;
import blob.property.Property;
import blob.property.ValueListener;
import blob.app.AppContext;
import blob.ui.ClickListener;
import blob.factory.PropertyFactory;

import java.util.List;

public final class LinkedIndexPanel extends BasePanel implements ValueListener
{
   private final SectionedListView indexList;
   private final Property<Integer> selectedIndex = PropertyFactory.of(Integer.valueOf(0));
   public ClickListener listener;

   public LinkedIndexPanel(Context context, List<Channel> channels, AppContext<?> appContext)
   {
      super(context);

      selectedIndex.addListener(this);
      indexList = new SectionedListView(context, appContext, channels, false);
      indexList.bindIndexes(selectedIndex);

      addActor(indexList);
   }

   public final void selectIndex(int index)
   {
      // Passing this as the source lets onSelectionChanged skip both the listener and the commit
      // for this call.
      selectedIndex.setValue(Integer.valueOf(index), this);
   }

   @Override
   public final void layoutPanel(float x, float y, float width, float height)
   {
      indexList.setBounds(x, y, width, height);
   }

   private void onSelectionChanged(Integer value, Object source)
   {
      // ignore changes made by selectIndex
      if(source == this) return;

      if(listener != null)
         listener.onClick(value);
      commit();
   }

   @Override
   public final void dataChanged(Object value, Object source)
   {
      // The cast holds because this panel is registered only on selectedIndex, which stores
      // Integer values.
      onSelectionChanged((Integer) value, source);
   }
}
