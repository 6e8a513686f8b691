package blob.loader;

import blob.binding.ActionDef;
import blob.binding.ViewBinding;
import blob.app.AppContext;
import blob.runtime.Promise;
import blob.source.ValueSource;
import blob.context.Context;
import blob.ui.Widget;

public abstract class ResourceLoader<T extends Widget> extends ViewBinding<T, ActionDef> {
   protected final AppContext<?> dataSource;
   private boolean loaded;
   protected ValueSource currentSource;

   public ResourceLoader(Context context, ActionDef contextParam, T view, AppContext<?> dataSource) {
      super(context, contextParam, view);
      this.dataSource = dataSource;
   }

   @Override
   public final Promise<Void> initialize() {
      return super.initialize().then(v -> {
         if (this.model != null) {
            this.onValueChanged(this, 0, false);
         }

      });
   }

   @Override
   public final boolean isReady() {
      if (!super.isReady()) {
         return false;
      } else if (this.model == null) {
         return true;
      } else {
         return this.model.getSource() != null && this.loaded;
      }
   }

   @Override
   public final void onValueChanged(Object value, int index, boolean force) {
      ValueSource src = this.model.getSource();
      if (src == null) {
         this.currentSource = null;
         this.updateState();
      } else if (!this.matchesSource(src)) {
         // Reload the view only when the source actually changed.
         this.currentSource = src;
         this.view.clear();
         this.onSourceChanged();
         this.loaded = this.view.hasContent();
         this.updateState();
      }
   }

   @Override
   public final void onRefresh(boolean force) {
      this.onValueChanged(this, 0, false);
   }

   public boolean matchesSource(ValueSource source) {
      return this.currentSource == source;
   }

   protected abstract void onSourceChanged();

   @Override
   public final void onInvalidated() {
   }
}
