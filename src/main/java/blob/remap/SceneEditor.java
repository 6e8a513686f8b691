/*
 * Scene browser that reads a scene without content on a worker first, instead of opening it at
 * once, and shows a ChannelRemapPanel so the user can map the scene's entries to console channels.
 * submitRemap runs a RemapTask that builds the scene's descriptor and hands it back through
 * RemapListener, and the editor keeps the target and the container. The panel's Load scene fills
 * the RemapState shared with SceneHandler and calls onClick, which submits an OpenTask;
 * SceneHandler.load then applies the shared state while processing the scene. Other flag values
 * and entries that have content take the base class's open path.
 */
package blob.remap;

import blob.screens.ScopeBase;
import blob.scene.SceneEntry;
import blob.context.Context;
import blob.data.DataContainer;
import blob.data.FormatException;
import blob.flags.FlagItem;
import blob.flaglist.FlagCatalog;
import blob.entries.ListEntry;
import blob.loading.LoadException;
import blob.mapping.RemapState;
import blob.model.Callback;
import blob.presets.Recall;
import blob.scene.SceneLoadException;
import blob.dialogs.MessageDialog;
import blob.progress.ProgressListener;
import blob.repository.RepositoryItem;
import blob.app.AppContext;
import blob.scene.Scene;
import blob.scene.SceneData;
import blob.storage.PresetStorage;
import blob.errors.StorageException;
import blob.columns.ColumnSpec;
import blob.work.Workers;
import blob.scenes.SceneBrowser;
import blob.ui.ClickListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class SceneEditor extends ScopeBase implements ClickListener
{
   /** The page's id in blob.akt.RouteModules. */
   public static final int ID = 96;

   /** The open console's scenes, saved in the preset folder's "scene" folder. */
   public static SceneEditor open(blob.clock.Clock clock)
   {
      // The clock's controller must be a MainController, and without an app context no editor is
      // made.
      final blob.app.MainController controller = (blob.app.MainController) clock.getController();
      final AppContext<?> app = controller.appContext;
      if(app == null) throw new IllegalStateException("No console is open");
      try
      {
         return new SceneEditor(clock.display.getContext(), app, new SceneHandler(controller.presetStorage, app));
      }
      catch(StorageException e)
      {
         // Storage errors from building the handler are rethrown unchecked with the same message.
         throw new IllegalStateException(e.getMessage(), e);
      }
   }

   /**
    * The same instance is given to the handler in the constructor and to each ChannelRemapPanel,
    * which writes its links.
    */
   final RemapState remapState;
   private final SceneHandler handler;
   /**
    * target and remapped are set when a scene has been read for remapping, and onClick uses them
    * to open it.
    */
   private SceneEntry target;
   private DataContainer remapped;

   public SceneEditor(Context context, AppContext<?> appContext, SceneHandler handler)
   {
      super(context, appContext, handler);
      remapState = new RemapState();
      this.handler = handler;
      handler.state = remapState;
   }

   @Override
   public final void onClick(int code)
   {
      // Nothing has been read for remapping yet, so there is nothing to open.
      if(remapped == null) return;

      // When a load listener is set, it hears of the target before the loading view shows and the
      // open task is submitted.
      if(loadListener != null)
         loadListener.startLoading(target);
      showLoading();
      handler.openRemap(target, remapped, this);
   }

   private void remap(int flags, SceneEntry entry)
   {
      // Only flag value 0 takes the remap path, and only for entries without content.
      if(flags == 0)
      {
         if(entry.hasContent())
         {
            super.open(flags, entry);
            return;
         }

         try
         {
            target = entry;
            showLoading();
            // The entry is stored and the loading view is shown before the worker starts, so
            // onClick later opens this same entry.
            handler.submitRemap(entry, new RemapListener()
            {
               @Override
               public final void onRemapped(SceneData data, DataContainer container)
               {
                  // the scene is read on a worker: the panel is built on the render thread
                  new blob.task.Task(() -> {
                  hideLoading();
                  // Kept so that the panel's Load scene opens the same data without reading the
                  // scene again.
                  remapped = container;
                  new ChannelRemapPanel(
                     context,
                     app,
                     data,
                     remapState,
                     SceneEditor.this).show();
                  }).post();
               }

               // Cancel and message callbacks are ignored.
               @Override
               public final void onCancel() {}

               @Override
               public final void onMessage(String message) {}

               // Errors and progress go to the editor's own handlers.
               @Override
               public final void onError(String title, String message)
               {
                  SceneEditor.this.onError(title, message);
               }

               @Override
               public final void onProgress(int percent)
               {
                  SceneEditor.this.onProgress(percent);
               }
            });
         }
         catch(IOException | FormatException e)
         {
            // Read errors raised while starting the task are shown in a dialog.
            MessageDialog.create(context, "Remap failed", e.getMessage()).show();
         }

         return;
      }

      super.open(flags, entry);
   }

   @Override
   public final boolean matches(Object object)
   {
      // Every object matches and every item is selectable, so no filtering happens.
      return true;
   }

   @Override
   public final boolean isSelectable(ListEntry item)
   {
      return true;
   }

   @Override
   public final List<FlagItem> createFlagItems()
   {
      // A new list is returned, so changes to it don't reach the list that FlagCatalog.all gave
      // back.
      final List<FlagItem> flags = FlagCatalog.all();

      return new ArrayList<>(flags);
   }

   @Override
   public final void open(int flags, RepositoryItem item)
   {
      // The item must be a SceneEntry, or the cast fails.
      remap(flags, (SceneEntry) item);
   }

   @Override
   public final void open(int flags, ListEntry item)
   {
      // The list entry's value must be a SceneEntry, or the cast fails.
      remap(flags, (SceneEntry) item.getValue());
   }

   public interface RemapListener extends Callback
   {
      void onRemapped(SceneData data, DataContainer container);
   }

   public static final class SceneHandler extends SceneBrowser.SceneHandler
   {
      private Scene scene;
      /**
       * Set by SceneEditor's constructor; load reads it, so it must be set before any scene is
       * processed.
       */
      RemapState state;

      public SceneHandler(PresetStorage session, AppContext<?> appContext) throws StorageException
      {
         super(session, appContext);
      }

      @Override
      public final String[] toRow(SceneEntry item)
      {
         // A single column with the entry name, matching the one column that getColumns declares.
         return new String[]{item.name};
      }

      @Override
      public final List<ColumnSpec> getColumns()
      {
         final ArrayList<ColumnSpec> items = new ArrayList<>();

         items.add(new ColumnSpec("Mixer", true, 0.4f));

         return items;
      }

      @Override
      public final Recall createRecall()
      {
         final Scene scene = new Scene(app);

         // A recall gets its own fresh RemapState, not the editor's shared one.
         scene.setRemapState(new RemapState());

         return scene;
      }

      @Override
      public final String getFolder()
      {
         return "scene";
      }

      @Override
      public final String getTypeName()
      {
         return "MS Scene";
      }

      public final void submitRemap(SceneEntry ref, final RemapListener listener)
         throws IOException, FormatException
      {
         // The remap task runs on the shared worker pool, so the listener is called from that
         // worker.
         Workers.shared.executor().submit(new LoadTask(new RemapTask(this, listener), ref, listener));
      }

      @Override
      public final void load(DataContainer container, ProgressListener monitor) throws SceneLoadException
      {
         // Copies the current flag value into the shared state's types before the scene is
         // processed with that state.
         state.types = flagValue.getValue().intValue();
         scene = new Scene(app);
         scene.loadScene(container);
         // process receives the links the panel wrote and reports progress to monitor.
         scene.process(state, monitor);
      }

      @Override
      public final void cleanup()
      {
         // Cancels the scene from the last load, if there was one.
         if(scene != null)
            scene.cancel();
      }

      public final void openRemap(SceneEntry target, DataContainer container, SceneEditor editor)
      {
         // The open task also runs on the shared worker pool.
         Workers.shared.executor().submit(new OpenTask(this, target, editor, container));
      }

      @Override
      public final String[] getDetails(RepositoryItem item)
      {
         // The details are the same single name column as a row.
         return toRow((SceneEntry) item);
      }
   }

   /**
    * Reads a scene only to describe it for the remap panel: it loads the scene and builds a
    * descriptor but never calls process.
    */
   static final class RemapTask extends DelegatingScopeActions
   {
      final RemapListener listener;

      protected RemapTask(SceneHandler handler, RemapListener listener)
      {
         super(handler);

         this.listener = listener;
      }

      @Override
      public final void load(DataContainer container, ProgressListener monitor)
      {
         final Scene scene = new Scene(app);

         try
         {
            scene.loadScene(container);
         }
         catch(LoadException e)
         {
            // continue with whatever was loaded
         }

         // Runs on the worker thread, so the listener must move any UI work to the render thread,
         // as SceneEditor does.
         listener.onRemapped(scene.buildDescriptor(), container);
      }
   }
}
