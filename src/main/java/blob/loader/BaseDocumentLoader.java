package blob.loader;

import blob.binding.ActionDef;
import blob.binding.ViewBinding;
import blob.format.OptionFormatter;
import blob.param.OptionParam;
import blob.runtime.Promise;
import blob.context.Context;
import blob.ui.Widget;

public abstract class BaseDocumentLoader<T extends Widget, C extends ActionDef> extends ViewBinding<T, C> {
   public BaseDocumentLoader(Context context, C contextParam, T view) {
      super(context, contextParam, view);
   }

   @Override
   public Promise<Void> initialize() {
      return super.initialize();
   }

   @Override
   public final void onRefresh(boolean force) {
      // Reloads only on a forced refresh; the base refresh runs either way.
      if (force) {
         this.loadContent();
      }

      super.onRefresh(force);
   }

   @Override
   public void onValueChanged(Object value, int index, boolean force) {
      // The base method is not called here; only a forced change reloads.
      if (force) {
         this.loadContent();
      }

   }

   @Override
   public final boolean isReady() {
      if (!super.isReady()) {
         return false;
      } else if (this.model == null) {
         return true;
      } else if (this.model.valid) {
         return this.model.getOptionParam() != null;
      } else {
         return false;
      }
   }

   private void loadContent() {
      if (this.model == null) {
         this.showEmpty();
      } else {
         OptionParam param = this.model.getOptionParam();
         // A model without an option param leaves the view as it is; showEmpty is used only for a
         // missing model.
         if (param != null) {
            OptionParam presentation = OptionFormatter.format(param, this.definition.primaryFormat, this.definition.secondaryFormat);
            this.showContent(presentation);
            this.showMessage(this.definition.getDisplayText());
         }
      }
   }

   protected abstract void showContent(OptionParam var1);

   protected abstract void showMessage(String var1);

   protected abstract void showEmpty();
}
