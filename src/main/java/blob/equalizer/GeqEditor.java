/*
 * Screen that shows a GeqView for the model that bandLookup returns for the bound key and offers a
 * confirmed reset action. Activity changes go only to the view.
 */
package blob.equalizer;

import blob.util.Provider.Filter;
import blob.screen.BaseScreen;
import blob.eqview.GeqView;
import blob.app.MainController;
import blob.dialogs.MessageDialog;
import blob.app.AppSession;
import blob.context.Context;
import blob.app.AppContext;
import blob.key.BandKey;
import blob.action.ActionHandler;
import blob.equalizer2.EqModel;
import blob.param.ParamTable;

public final class GeqEditor extends BaseScreen<EqModel> {
	private BandKey selectedKey;
	private final GeqView geqView;
	private final MainController controller;
	private final Filter<EqModel, BandKey> bandLookup;

	public GeqEditor(Context context, Filter<EqModel, BandKey> lookup) {
		super(context);
		bandLookup = lookup;
		AppSession session = new AppSession(context);
		controller = session.controller;
		geqView = new GeqView(context);
		addChild(geqView);
		setActions(new ActionHandler() {
			@Override
			public final void perform() {
				MessageDialog dialog;
				(dialog = new MessageDialog(context)).setTitle("Reset GEQ");
				dialog.addNegative("No", null);
				dialog.addPositive("Yes", index -> {
					// Reads selectedKey when Yes is pressed, so it resets the model selected at
					// that moment; inside the lambda, this is the anonymous ActionHandler, which
					// is passed as the sender.
					lookup.get(GeqEditor.this.selectedKey).reset(this);
				});
				dialog.setMessage("Reset GEQ to default?");
				dialog.show();
			}

			@Override
			public final void cancel() {
			}
		});
	}

	@Override
	public final void setActive(boolean z) {
		geqView.setActive(z);
	}

	private void select(BandKey key, AppContext<?> ctx) {
		// Kept for the reset action, which looks the model up again by this key.
		selectedKey = key;
		geqView.bind(bandLookup.get(key), ctx);
	}

	@Override
	public final void layout() {
		geqView.setBounds(posX, posY, width, height);
	}

	@Override
	public final void bind(EqModel object, BandKey key, AppContext<?> ctx) {
		select(key, ctx);
	}
}
