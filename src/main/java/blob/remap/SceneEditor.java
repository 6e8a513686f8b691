package blob.remap;

import blob.screens.ScopeBase;
import blob.choice.Choice;
import blob.context.Context;
import blob.data.DataContainer;
import blob.data.FormatException;
import blob.flag.FlagItem;
import blob.flaglist.FlagCatalog;
import blob.listing.ListEntry;
import blob.loading.LoadException;
import blob.mapping.RemapState;
import blob.model.Callback;
import blob.model.Model;
import blob.model.SceneRef;
import blob.panel.Alerts;
import blob.progress.Monitor;
import blob.repository.RepositoryItem;
import blob.runtime.AppContext;
import blob.scene.Scene;
import blob.scene.SceneData;
import blob.session.Session;
import blob.session.SessionException;
import blob.table.Column;
import blob.tasks.pool.AssetOpener;
import blob.ui.ClickListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class SceneEditor extends ScopeBase implements ClickListener
{
   final RemapState remapState;
   private final SceneHandler handler;
   private SceneRef target;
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
      if(remapped == null) return;

      if(loadListener != null)
         loadListener.startLoading(target);
      showLoading();
      handler.openRemap(target, remapped, this);
   }

   private void remap(int flags, SceneRef sequence)
   {
      if(flags == 0)
      {
         if(sequence.hasContent())
         {
            super.open(flags, sequence);
            return;
         }

         try
         {
            target = sequence;
            showLoading();
            handler.submitRemap(sequence, new RemapListener()
            {
               @Override
               public final void onRemapped(SceneData sequence, DataContainer container)
               {
                  hideLoading();
                  remapped = container;
                  new ChannelRemapPanel(
                     context,
                     dataType,
                     sequence,
                     remapState,
                     SceneEditor.this).build();
               }

               @Override
               public final void onCancel() {}

               @Override
               public final void onMessage(String message) {}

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
            Alerts.show(context, "Remap failed", e.getMessage());
         }

         return;
      }

      super.open(flags, sequence);
   }

   @Override
   public final boolean matches(Object object)
   {
      final Choice desc = (Choice) object;

      return true;
   }

   @Override
   public final boolean isSelectable(Choice<SceneRef> item)
   {
      return true;
   }

   @Override
   public final List<FlagItem> createFlagItems()
   {
      final List<FlagItem> flags = FlagCatalog.all();

      return new ArrayList<>(flags);
   }

   @Override
   public final void open(int flags, RepositoryItem item)
   {
      remap(flags, (SceneRef) item);
   }

   @Override
   public final void open(int flags, ListEntry item)
   {
      remap(flags, (SceneRef) item);
   }

   public interface RemapListener extends Callback
   {
      void onRemapped(SceneData data, DataContainer container);
   }

   public static final class SceneHandler extends Handler
   {
      private Scene scene;
      RemapState state;

      public SceneHandler(Session session, AppContext<?> appContext) throws SessionException
      {
         super(session, appContext);
      }

      @Override
      public final String[] toRow(SceneRef item)
      {
         return new String[]{item.name};
      }

      @Override
      public final List<Column> getColumns()
      {
         final ArrayList<Column> items = new ArrayList<>();

         items.add(new Column("Mixer", true, 0.4f));

         return items;
      }

      @Override
      public final Model getDescriptor()
      {
         final Scene scene = new Scene(appContext);

         scene.setRemapState(new RemapState());

         return scene;
      }

      @Override
      public final String getTitle()
      {
         return "scene";
      }

      @Override
      public final String getTypeName()
      {
         return "MS Scene";
      }

      public final void submitRemap(SceneRef ref, final RemapListener listener)
         throws IOException, FormatException
      {
         AssetOpener.executor().submit(new LoadTask(new RemapTask(this, listener), ref, listener));
      }

      @Override
      public final void load(DataContainer container, Monitor monitor)
      {
         state.sceneIndex = sceneIndexSetting.getValue().intValue();
         scene = new Scene(appContext);
         scene.loadScene(container);
         scene.process(state, monitor);
      }

      @Override
      public final void refresh()
      {
         if(scene != null)
            scene.stop();
      }

      public final void openRemap(SceneRef target, DataContainer container, SceneEditor editor)
      {
         AssetOpener.executor().submit(new OpenTask(this, target, editor, container));
      }

      @Override
      public final String[] getRow(RepositoryItem item)
      {
         return toRow((SceneRef) item);
      }
   }

   static final class RemapTask extends Job
   {
      final RemapListener listener;

      protected RemapTask(SceneHandler sequenceHandler, RemapListener listener)
      {
         super(sequenceHandler);

         this.listener = listener;
      }

      @Override
      public final void load(DataContainer container, Monitor monitor)
      {
         final Scene scene = new Scene(appContext);

         try
         {
            scene.loadScene(container);
         }
         catch(LoadException e)
         {
            // continue with whatever was loaded
         }

         listener.onRemapped(scene.buildDescriptor(), container);
      }
   }
}
