/*
 * Screen that shows a PeqView of the band model selected by key and offers a reset for all bands
 * or just the selected one. bind goes through selectBand, which records the key for the reset and
 * binds the view with the controller's band layout.
 */
package blob.equalizer;

import blob.util.Provider.Filter;
import blob.screen.BaseScreen;
import blob.eqview.PeqView;
import blob.app.MainController;
import blob.dialogs.ChoiceDialog;
import blob.app.AppSession;
import blob.context.Context;
import blob.app.AppContext;
import blob.key.BandKey;
import blob.action.ActionHandler;
import blob.band.BandModel;
import blob.band.BandReset;
import blob.band.BandSetting;
import blob.equalizer2.EqModel;

public class PeqScreen extends BaseScreen<EqModel> {
	public final PeqView bands;
	private final Filter<BandModel, BandKey> bandLookup;
	protected final MainController controller;
    private BandKey selectedKey;

	public PeqScreen(Context context, Filter<BandModel, BandKey> lookup) {
		super(context);
		bandLookup = lookup;
		AppSession peqSession = new AppSession(context);
		controller = peqSession.controller;
		// The view is built with the controller's theme and wide-display flag.
		bands = new PeqView(context, controller.theme, controller.display.view.wide);
		addChild(bands);
		setActions(new ActionHandler() {
			@Override
			public final void perform() {
				new ChoiceDialog(context, "Reset PEQ", new String[] { "All", "Selected band" }, index -> {
					if (index == 0) {
						// Choice 0 resets the whole model for the key selected when the choice is
						// made; any other choice resets only the view's selected band.
						BandReset.reset(lookup.get(selectedKey), this);
					} else {
						bands.resetSelectedBand();
					}
				}).show();
			}

			@Override
			public final void cancel() {
			}
		});
	}

	@Override
	public void setActive(boolean z) {
		super.setActive(z);
		bands.setActive(z);
	}

	@Override
	public void bind(EqModel object, BandKey key, AppContext<?> ctx) {
		selectBand(key, ctx.bandSetting);
	}

	public final void selectBand(BandKey key, BandSetting setting) {
		selectedKey = key;
		BandModel band = bandLookup.get(key);
		bands.bind(band, controller.display.bandLayout, setting);
	}

	@Override
	public void layout() {
		bands.setBounds(posX, posY, width, height);
	}
}
