/*
 * Shows a source's items as a sortable table with a Name column, any extra columns from the source
 * and a Modified column, and turns menu, click and dialog actions into calls on the ItemSource.
 * Entries come from getEntries, which puts a parent entry with index -1 first whenever the source
 * has a parent. Each change that succeeds is followed by listView.refresh. Opening a non-folder
 * shows a loading dialog and hands the item to source.applyTo. The source then reports back
 * through the LoadCallback methods, which close the dialog and, on success, close the page.
 */
package blob.screens;

import blob.property.Property;
import blob.collection.EntryList;
import blob.columns.ColumnSpec;
import blob.columns.SortableTable;
import blob.context.Context;
import blob.dialogs.MessageDialog;
import blob.dialogs.OptionsDialog;
import blob.page.Page;
import blob.dialogs.ProgressDialog;
import blob.dialogs.TextInputDialog;
import blob.metrics.Dimens;
import blob.display.LongPressHandler;
import blob.entries.ListEntry;
import blob.events.EventSink;
import blob.data.FormatException;
import blob.gestures.GestureTracker;
import blob.and.Defaults;
import blob.input.LengthLimit;
import blob.labels.IconLabel;
import blob.label.Label;
import blob.layout.RowLayout;
import blob.layout.StackLayout;
import blob.lists.FileListView;
import blob.browsing.LoadCallback;
import blob.menu.MenuItem;
import blob.items.ListItem;
import blob.repository.RepositoryItem;
import blob.rows.TableRowView;
import blob.services.AppServices;
import blob.table.RowMapper;
import blob.table.Rows;
import blob.table.TableRow;
import blob.util.DateFormats;
import blob.threads.MainThreadTask;
import blob.transfer.FileTransfer;
import blob.ui.Widget;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * UI page for browsing and managing a list of repository items.
 * Provides the list view, file operation actions (new, import, save, delete,
 * rename, cut/copy/paste, share), folder navigation, loading
 * overlay, and async item recall.
 *
 * @param <T> The type of RepositoryItem displayed
 */
public class ItemBrowserPage<T extends RepositoryItem> extends Page
      implements EventSink.Listener, FileListView.Adapter, LoadCallback
{
   /**
    * Set through setLoadListener; when non-null, openItem notifies it before the source starts
    * applying the item.
    */
   protected LoadListener<T> loadListener;
   /**
    * Non-null only between showLoading and hideLoading, so onProgress can tell whether a load is
    * running.
    */
   ProgressDialog loadingDialog;

   /**
    * Number of source-supplied columns between Name and Modified, which places Modified at index 1
    * + extraColumnCount.
    */
   private final int extraColumnCount;

   /**
    * Backend contract supplying data, folder operations, and type metadata
    * to an ItemBrowserPage.
    *
    * @param <T> The type of items managed (repository item)
    */
   public interface ItemSource<T extends RepositoryItem>
   {
      /** Human-readable name of the item type */
      String getTypeName();
      /** Returns the current list of items at this level */
      List<T> getItems();
      /** Navigates into a folder */
      void openFolder(T folder);
      /** Returns the parent folder item for navigating up, or null if at root */
      T getParentItem();
      /** Creates a new folder */
      void createFolder(String name) throws IOException;

      /** Creates a new item with the given name. */
      T createItem(String name) throws FormatException, IOException;
      /**
       * Called by openItem after the loading dialog is up; the page itself is passed so the source
       * can report onLoaded, onLoadedWithWarnings or onError on it.
       */
      void applyTo(RepositoryItem item, ItemBrowserPage ibp);
      void renameItem(T item, String newName) throws FormatException, IOException;
      void overwriteItem(T item) throws FormatException, IOException;
      void deleteItem(T item) throws IOException;
      void shareItem(Context context, T item) throws IOException;
      /**
       * Passed to FileTransfer.importFiles when the user imports files through the Import dialog.
       */
      int getKind();
      void cutItem(T item);
      void copyItem(T item);
      void pasteItems() throws IOException;
      /** Returns the input limit used by the name dialogs */
      default LengthLimit getNameLimit() { return new LengthLimit(150); }
      /** Returns optional extra column definitions */
      default List<ColumnSpec> getColumns() { return new ArrayList<>();}
      /** Returns optional detail values for the given item, shown as extra columns */
      default String[] getDetails(T item) { return new String[0]; }
      /** Returns optional custom comparator for sorting; null uses default */
      default Comparator<TableRow<ListEntry<T>>> getComparator(
              int column, boolean ascending,
              SortableTable<TableRow<ListEntry<T>>> pool)
      { return null;}
   }

   /** Callback invoked when async item loading begins */
   public interface LoadListener<T>
   {
      /**
       * Called with the item before source.applyTo runs, so the listener sees the start even when
       * applyTo finishes synchronously.
       */
      void startLoading(T item);
   }

   private final EventSink eventBus;
   private final ItemSource<T> source;
   protected final FileListView<T> listView;

   public ItemBrowserPage(Context context, ItemSource<T> source)
   {
      super(context);
      this.source = source;
      // Title is the type name plus "s", e.g. "Theme" gives "Themes".
      setTitle(source.getTypeName() + "s");

      // Column order here must match the cell order built in createRowView: name, then getDetails
      // values, then the date. For example, two extra columns put Modified at index 3.
      List<ColumnSpec> columns = new ArrayList<>();
      columns.add(new ColumnSpec("Name", true,1.0f));
      List<ColumnSpec> extraColumns = source.getColumns();
      extraColumnCount = extraColumns.size();
      columns.addAll(extraColumns);
      columns.add(new ColumnSpec("Modified", true, 0.4f));
      listView = new FileListView<>(context, columns, this);
      // Each row made by the table gets alignment 3 on every cell; the PresetRow constructor
      // creates one cell per column definition.
      listView.table.rowFactory = (ctx, count, columnDefs) -> {
         PresetRow<T> row = new ItemBrowserPage.PresetRow<>(ctx, count, columnDefs);
         row.cells.forEach(v -> ((Label) v).alignment = 3);
         return row;
      };
      add(listView);
      eventBus = new AppServices(context).controller.eventSink;
      // Registered for event 10 only; onEvent reacts to the same id, and onClose removes the
      // registration.
      eventBus.register(10, this);
   }

   @Override
   public final void onClose()
   {
      super.onClose();
      eventBus.unregister(10, this);
   }
   @Override
   public final int getInitialIndex(List items) { return 0; }

   @Override
   public final List<ListEntry<T>> getEntries()
   {
      // Parent entry gets index -1; items get their position in the source list, 0 to size-1.
      // Index -1 is what the context menu, comparator and row icon test to spot the parent.
      List<T> all = source.getItems();
      List<ListEntry<T>> result = new EntryList<>();
      T parent;
      if((parent = source.getParentItem()) != null)
      {
         result.add(ListEntry.of(parent, -1));
      }
      for (int i = 0; i < all.size(); i++)
      {
         result.add(ListEntry.of(all.get(i), i));
      }
      return result;
   }

   @Override
   public final RowMapper<ListEntry<T>, ListEntry<T>> createRowMapper()
   {
      return new RowMapper()
      {
         private TableRow<ListEntry<T>> createRowView(ListEntry<T> value)
         {
            // Cells are built as name, then the source's details, then the modified date. A
            // modified value of 0 or less gives an empty date cell, so every row keeps the same
            // cell count.
            RepositoryItem ri = value.getItem();
            String[] details = source.getDetails((T) ri);
            List<String> ds = new ArrayList<>();
            ds.add(ri.getName());
            ds.addAll(Arrays.asList(details));
            long date;
            if((date =ri.getModified()) > 0)
            {
               ds.add(DateFormats.formatDate(date));
            }
            else
            {
               ds.add("");
            }
            return Rows.of(value,
                  ds.toArray(new String[0]));
         }

         @Override
         public final TableRow map(Object value)
         {
            return createRowView((ListEntry<T>) value);
         }
      };
   }

   @Override
   public MenuItem createContextMenu(ListEntry item)
   {
      // Menu ids match the branches in onAction: 0 open or load, 1 save, 4 rename, 2 delete, 6
      // paste, 3 share, 7 copy, 5 cut.
      RepositoryItem ri = (RepositoryItem) item.getItem();
      MenuItem root = new MenuItem();
      MenuItem load = root.addGroup("Recall", Defaults.noIcon, 0);
      if(ri.isFolder())
      {
         load.addItem(0, "Open", "folder", 0);
      }
      else
      {
         load.addItem(0, "Load", "folder", 0);
      }
      // Modify group is left out for read-only items and for the parent entry, so those rows can't
      // be saved, renamed or deleted.
      if(!ri.isReadOnly() && item.index != -1)
      {
         MenuItem modify = root.addGroup("Modify", Defaults.noIcon, 0);
         if(!ri.isFolder())
         {
            modify.addItem(1, "Save" , "save", 0);
         }
         modify.addItem(4, "Rename", "labels", 0);
         modify.addItem(2, "Delete", "trash", 0);
      }
      MenuItem util = root.addGroup("Util", Defaults.noIcon, 0);
      util.addItem(6, "Paste", "paste", 0);
      // Folders and the parent entry only get Paste under Util; Share, Copy and Cut are added just
      // for non-folder items.
      if(ri.isFolder())
      {
         return root;
      }
      util.addItem(3, "Share", "export", 0);
      util.addItem(7, "Copy", "copy", 0);
      util.addItem(5, "Cut", Defaults.noIcon, 0);

      return root;
   }

   /**
    * Returns whether the given entry matches; always true here.
    * Subclasses may override to restrict which entries match.
    */
   public boolean isSelectable(ListEntry<T> item)
   {
      return true;
   }

   @Override
   public void fillAddMenu(MenuItem addItem)
   {
      // Ids 0 New, 2 Folder and 1 Import are the values tested in menuItemSelected.
      addItem.addItem(0,"New", "new", 0);
      addItem.addItem(2, "Folder", "folder", 0);
      addItem.addItem(1,"Import", "import", 0);
   }

   @Override
   public void menuItemSelected(int action, Widget w)
   {
      // New and Folder both ask for a name capped by source.getNameLimit; their submit handlers
      // return false when the source call fails, after showing the error.
      if(action == 0)
      {
         TextInputDialog dlg =
                 new TextInputDialog(context, context.navigation.host);
         dlg.title = "New " + source.getTypeName();
         dlg.setLimit(source.getNameLimit());
         dlg.setOnSubmit(this::saveNew);
      }
      else if(action == 2)
      {
         TextInputDialog dlg = new TextInputDialog(context, context.navigation.host);
         dlg.title = "New Folder";
         dlg.setLimit(source.getNameLimit());
         dlg.setOnSubmit(this::createFolder);
      }
      else if(action == 1)
      {
         // Import step 1 defers to the navigation host; any other step imports through
         // FileTransfer using the source's kind. The completion callback posts the refresh as a
         // MainThreadTask instead of running it inline.
         OptionsDialog dialog = new OptionsDialog(context, "Import", (step) -> {
            if(step == 1)
            {
               context.navigation.host.requestImport(context);
            }
            else
            {
               AppServices services = new AppServices(context);
               new FileTransfer(context, services.controller).importFiles(source.getKind(), () ->{
                  new MainThreadTask(() -> this.listView.refresh()).post();
               });
            }
         });
         dialog.show();
      }
   }

   @Override
   public final void show()
   {
      // Refreshes before showing, so the page never appears with a stale list.
      listView.refresh();
      super.show();
   }

   /** A page opened by its id (blob.akt.RouteModules) starts without {@link #show}: its list is read here. */
   @Override
   public void onStart()
   {
      super.onStart();
      listView.refresh();
   }

   @Override
   public final float getPreferredWidth(float maxWidth)
   {
      // Fixed width of 15 width units, regardless of maxWidth.
      return Dimens.unitWidth * 15;
   }

   @Override
   public final float getPreferredHeight(float maxHeight, float bottomPadding)
   {
      // Small paddings are used in full, larger ones at 90%. With unitHeight 10, a padding of 70
      // returns 70 and a padding of 100 returns 90.
      if(bottomPadding < Dimens.unitHeight * 8)
      {
         return bottomPadding;
      }
      else
      {
         return bottomPadding * .9f;
      }
   }

   @Override
   public final void layout(float x, float y, float width, float height)
   {
      // Layout objects are rebuilt on every call: prepareDraw fills the four-slot button row,
      // which sits on top, and the list view fills the rest.
      RowLayout buttonLine = new RowLayout(4, Dimens.spacing);
      prepareDraw(buttonLine, width);
      StackLayout root = new StackLayout(4 * Dimens.spacing);
      root.addTop(buttonLine.build());
      root.content = listView;

      root.build().setBounds(x, y, width, height);
   }

   /**
    * Hook for subclasses to add buttons to the top row; the base page adds none.
    */
   protected void prepareDraw(RowLayout buttonLine, float width)
   {

   }

   public void onAction(int action, T item)
   {
      if(action == 0)
      {
         // Folder clicks navigate inside the page and reload the list, while other items go
         // through open, which starts a load that can close the page.
         if(item.isFolder())
         {
            source.openFolder(item);
            listView.refresh();
         }
         else
         {
            open(0, item);
         }
      }
      else if(action == 1)
      {
         confirmOverwrite(item);
      }
      else if(action == 4)
      {
         promptRename(item);
      }
      else if(action == 2)
      {
         confirmDelete(item);
      }
      else if(action == 5)
      {
         source.cutItem(item);
      }
      else if(action == 7)
      {
         source.copyItem(item);
      }
      else if(action == 6)
      {
         try
         {
            // Refresh happens only after a paste succeeds; an IOException shows its message and
            // leaves the list as it was.
            source.pasteItems();
            listView.refresh();
         }
         catch(IOException e)
         {
            MessageDialog.create(context, "Paste error",
                    e.getMessage()).show();
         }
      }
      else if(action == 3)
      {
         try
         {
            source.shareItem(context, item);
         }
         catch(IOException e)
         {
            MessageDialog.create(context, "Could not share",
                    e.getMessage()).show();
         }
      }
   }

   private void promptRename(T item)
   {
      TextInputDialog dlg = new TextInputDialog(context, context.navigation.host);
      dlg.title = "Rename " + item.getName();
      dlg.setLimit(source.getNameLimit());
      // Dialog starts filled with the current name, and the title names the item being renamed.
      dlg.text = item.getName();
      dlg.setOnSubmit(name -> renameItem(item, name));
   }

   private boolean createFolder(String name)
   {
      try
      {
         source.createFolder(name);
      }
      catch(IOException e)
      {
         MessageDialog.create(context, "Failed", e.getMessage()).show();
         return false;
      }
      listView.refresh();
      return true;
   }

   /**
    * Returns true only when the source created the item, after refreshing the list; on
    * FormatException or IOException it shows the message and returns false.
    */
   private boolean saveNew(String name)
   {
      try
      {
         source.createItem(name);
      }
      catch (FormatException | IOException e)
      {
         MessageDialog.create(context, "Save failed",
                 e.getMessage()).show();
         return false;
      }
      listView.refresh();
      return true;
   }

   private boolean renameItem(T item, String newName)
   {
      try
      {
         source.renameItem(item, newName);
      }
      catch (FormatException | IOException e)
      {
         MessageDialog.create(context, "Rename failed",
                 e.getMessage()).show();
         return false;
      }
      listView.refresh();
      return true;
   }

   private void confirmOverwrite(T item)
   {
      MessageDialog dialog = new MessageDialog(context);
      dialog.setTitle("Overwrite " +
              source.getTypeName() + "?");
      dialog.setMessage("Overwrite " + item.getName() + "?");
      // Overwrite happens only on "Yes"; if it fails, the early return skips the refresh.
      dialog.addPositive("Yes", c ->
      {
         try
         {
            source.overwriteItem(item);
         }
         catch (FormatException | IOException e)
         {
            MessageDialog.create(context, "Save failed",
                    e.getMessage()).show();
            return;
         }
         listView.refresh();
      });
      dialog.addNegative("No",null);
      dialog.show();
   }

   /** Opens the item with the scope flags (0: as it is); a page that loads through a further step overrides it. */
   @SuppressWarnings("unchecked")
   public void open(int flags, RepositoryItem item)
   {
      // Flags are ignored here and the item is cast to T unchecked, so callers must pass an item
      // of the source's type.
      openItem((T) item);
   }

   /** Opens the list entry's item. */
   public void open(int flags, ListEntry item)
   {
      // Unwraps the entry's value and routes it through the RepositoryItem overload, so overriding
      // that overload covers both paths.
      open(flags, (RepositoryItem) item.getValue());
   }

   protected final void openItem(T item)
   {
      // Dialog is shown before applyTo because a source can call onLoaded synchronously within
      // applyTo; done the other way round, the dialog would open after the load had finished and
      // stay up.
      showLoading();
      if(loadListener != null)
      {
         loadListener.startLoading(item);
      }
      source.applyTo(item, this);
   }

   @Override
   public final void onLoaded()
   {
      // Success closes both the dialog and the page.
      hideLoading();
      close();
   }

   @Override
   public final void onLoadedWithWarnings(String description)
   {
      hideLoading();
      close();
      // Page still closes; the warning text is passed to DateFormats.truncate with a limit of 100
      // and shown in an untitled message that is then given the warnings title.
      MessageDialog.create(context, "",
                  DateFormats.truncate(description, 100))
                  .setTitle("Warnings during recall").show();
   }

   @Override
   public final void onError(String title, String description)
   {
      // Unlike the success paths, errors leave the page open so the user can pick another item.
      hideLoading();
      MessageDialog.create(context, title, description).show();
   }

   @Override
   public final void onProgress(int progress)
   {
      // Progress that arrives with no dialog open is dropped.
      if(loadingDialog == null)
      {
         return;
      }
      loadingDialog.setIndeterminate(false);
      // Percent is turned into a fraction, e.g. 45 becomes 0.45, and the dialog switches from
      // indeterminate to determinate.
      loadingDialog.setProgress((float) progress / 100);
   }

   protected void showLoading()
   {
      // Repeated calls while a load is running keep the existing dialog instead of stacking a
      // second one.
      if(loadingDialog != null)
      {
         return;
      }
      loadingDialog = new ProgressDialog(context);
      loadingDialog.setCancelable(false);
      loadingDialog.setTitle("Loading...");
      loadingDialog.setIndeterminate(true);
      loadingDialog.show();
   }

   public final void hideLoading()
   {
      if(loadingDialog != null)
      {
         loadingDialog.close();
         // Clearing the field lets the next showLoading create a fresh dialog and makes onProgress
         // ignore late updates.
         loadingDialog = null;
      }
   }

   private void confirmDelete(T item)
   {
      MessageDialog dialog = new MessageDialog(context);
      // Folder deletion asks about removing all contents; item deletion names the type. Either
      // way, deleteItem runs only on "Yes" and the list refreshes only if it succeeds.
      if(item.isFolder())
      {
         dialog.setTitle("Delete Folder?");
         dialog.setMessage("Delete folder " + item.getName() +
                 " and all its contents?");
      }
      else
      {
         dialog.setTitle("Delete " + source.getTypeName() + "?");
         dialog.setMessage("Delete " + item.getName() + "?");
      }
      dialog.addPositive("Yes", c ->
      {
         try
         {
            source.deleteItem(item);
         }
         catch (IOException e)
         {
            MessageDialog.create(context, "Delete failed",
                    e.getMessage()).show();
            return;
         }
         listView.refresh();
      });
      dialog.addNegative("No",null);
      dialog.show();
   }

   @Override
   public final Comparator<TableRow<ListEntry<T>>> createComparator(
           int col, boolean ascending)
   {
      Comparator<TableRow<ListEntry<T>>> baseComparator;
      // A comparator from the source wins. Failing that, the Modified column compares millisecond
      // times divided by 1000, e.g. 5000 vs 2000 gives 3, and differences under 1000 ms give 0.
      // Any other column uses the table's own comparator.
      baseComparator = source.getComparator(col, ascending, listView.table);
      // The column after the extra columns holds the modification time
      baseComparator = baseComparator != null?
              baseComparator :
              col == 1 + extraColumnCount?
                      (l,r) -> (int) ((l.value.getItem().getModified() -
                              r.value.getItem().getModified()) / 1000):
                      listView.table.getComparator(col, ascending);
      Comparator<TableRow<ListEntry<T>>> fcomp = baseComparator;

      // The parent entry stays at the top, folders come before items
      return (l, r) ->
      {
         // Parent entry returns -1 when ascending and 1 when descending, so its result flips with
         // the sort direction while the items are compared below.
         if(l.value.index == -1)
         {
            if(ascending)
            {
               return -1;
            }
            return 1;
         }
         if(r.value.index == -1)
         {
            if(ascending)
            {
               return 1;
            }
            return -1;
         }
         RepositoryItem li = l.value.getItem();
         RepositoryItem ri = r.value.getItem();
         // Folders sort before non-folders in either direction: a folder left and file right gives
         // 0 - 1 = -1. Only two folders or two non-folders reach the column comparator.
         int d = (ri.isFolder() ? 1 : 0) - (li.isFolder() ? 1 : 0);
         if(d == 0)
         {
            return fcomp.compare(l, r);
         }
         return d;
      };
   }

   @Override
   public boolean matches(Object o)
   {
      // Routes matching through isSelectable, so a subclass needs to override only that method.
      return this.isSelectable((ListEntry<T>) o);
   }

   public final void setLoadListener(LoadListener<T> listener)
   {
      this.loadListener = listener;
   }

   @Override
   public final void onEvent(int event, Object argA, Object argB)
   {
      if (event == 10)
      {
         // Refresh is posted as a MainThreadTask rather than run inside the event callback.
         new MainThreadTask(listView::refresh).post();
      }
   }

   @Override
   public final void onItemClicked(ListItem item)
   {
      // Click is handled like the Open/Load menu action, id 0.
      onAction(0, (T) (RepositoryItem) item);
   }

   @Override
   public void onItemAction(int action, ListItem item)
   {
      onAction(action, (T) (RepositoryItem) item);
   }

   static final class PresetRow<T extends RepositoryItem>
           extends TableRowView
           implements LongPressHandler<Object>
   {
      private final GestureTracker gestures = new GestureTracker(this);

      public PresetRow(Context context, int count, ColumnSpec[] defs)
      {
         super(context, count);
         // First cell is an icon label with its icon at half scale; the loop adds plain labels for
         // the remaining defs.length - 1 columns, giving one cell per column.
         IconLabel pl = new IconLabel(context, "", "preset", 1,
                 0);
         pl.icon.setScale(.5f);
         add(pl);
         for(int i =1; i < defs.length; i++)
         {
            add(new Label(context, "", 1, 0));
         }
      }

      private void applyRowState(Property<String>[] updates,
                                 TableRow<ListEntry<T>> item)
      {
         // Icon is "back" for the parent entry, "folder" for folders and "preset" otherwise; the
         // base bind then fills the cell texts.
         String ico = item.value.getItem().isFolder() ?
                 "folder" : "preset" ;
         if(item.value.index == -1)
         {
            ico = "back";
         }
         ((IconLabel)this.cells.get(0)).icon.setImage(ico);
         super.bind(updates, item);
      }

      @Override
      public final boolean onTouchDown(float localX, float localY, int pointer)
      {
         // Touch events reach the gesture tracker before the base row handling; cancel resets the
         // tracker.
         gestures.press();
         return super.onTouchDown(localX, localY, pointer);
      }

      @Override
      public final void onTouchUp(float localX, float localY, int pointer)
      {
         gestures.release();
         super.onTouchUp(localX, localY, pointer);
      }

      @Override
      public final boolean onTouchCancel()
      {
         gestures.reset();
         return super.onTouchCancel();
      }

      @Override
      public final void handleLongPress(int row, Object item)
      {
         // Long press opens the row's long-click handling for that row index.
         this.onLongClick(row);
      }

      @Override
      public final void bind(Property[] updates, Object item)
      {
         applyRowState(updates, (TableRow) item);
      }
   }
}
