package blob.loader;

import blob.batchedit.MultiEditor;
import blob.binding.ActionDef;
import blob.app.AppContext;
import blob.format.OptionFormatter;
import blob.format.TextValue;
import blob.knob.BaseKnob;
import blob.param.OptionParam;
import blob.factory.PropertyFactory;
import blob.runtime.Promise;
import blob.context.Context;
import blob.update.ModelListener;

public class DocumentLoader<T extends BaseKnob, C extends ActionDef> extends BaseDocumentLoader<T, C> {
   private ModelListener updateHandler;

   public DocumentLoader(Context context, C contextParam, T view) {
      super(context, contextParam, view);
   }

   @Override
   public Promise<Void> initialize() {
      return super.initialize().then(v -> {
         this.view.setText(this.caption);
         if (this.model == null) {
            this.showEmpty();
         } else {
            // Mode 2 edits several values at once through a shared editor.
            if (this.model.getMode() == 2) {
               // The getter is passed rather than its result, so the editor reads the source each
               // time it needs it.
               MultiEditor multiEditor = new MultiEditor();
               AppContext<?> context = this.definition.getOwner().getContext();
               multiEditor.bind(this.model::getSource, context);
               this.view.valueOwner = multiEditor;
            }

            OptionParam presentation = OptionFormatter.format(this.model.getOptionParam(), this.definition.primaryFormat, this.definition.secondaryFormat);
            // Created only when a model exists; onValueChanged checks for null until then.
            this.updateHandler = new ModelListener(this.model, false);
            this.view.bind(this.updateHandler, presentation, this.definition.getDisplayText());
         }
      });
   }

   @Override
   public final void onValueChanged(Object value, int index, boolean force) {
      // The base reloads on forced changes first; the update handler then gets the same value.
      super.onValueChanged(value, index, force);
      if (this.updateHandler != null) {
         this.updateHandler.onValueChanged(value, index, force);
      }
   }

   @Override
   protected final void showContent(OptionParam format) {
      this.view.setFormat(format);
   }

   @Override
   protected final void showMessage(String text) {
      this.view.setText(text);
   }

   @Override
   protected final void showEmpty() {
      this.view.clear();
      // After clearing, the view shows 0.0 with the label "Unassigned".
      this.view.setValue(PropertyFactory.of(0.0F), new TextValue("Unassigned"));
   }
}
